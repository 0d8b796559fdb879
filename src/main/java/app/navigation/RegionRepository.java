/*
 * Source of per-id LanguageFlows whose store depends on the constructor. With a Context, store is
 * an EventListener built from that context, EventListener.api, NoApiOptions and
 * ApiSettings.DEFAULT. Without one, store is an empty CopyOnWriteArraySet. flowFor builds each
 * flow from a MapLoadRepository holding the id and this repository.
 */
package app.navigation;

import api.ApiOptions;
import api.ApiSettings;
import api.NoApiOptions;
import client.EventListener;
import core.ClientApi;
import flow.LanguageFlow;
import flow.LanguageFlowFactory;
import source.FlowSource;
import version.LibraryVersion;

import java.util.concurrent.CopyOnWriteArraySet;

import android.content.Context;

public final class RegionRepository implements FlowSource {
    public volatile Object cachedValue;
    /**
     * Typed as Object because the two constructors store different types; code that reads it must
     * know which constructor built the instance.
     */
    public final Object store;

    public RegionRepository(Context context) {
        int versionCode = LibraryVersion.code;
        ApiOptions options = NoApiOptions.INSTANCE;
        ApiSettings settings = ApiSettings.DEFAULT;
        ClientApi api = EventListener.api;
        this.store = new EventListener(context, api, options, settings);
    }

    @Override
    public final LanguageFlow flowFor(long j2) {
        // A new MapLoadRepository, and so a new flow, is built on every call, even for the same
        // id.
        return LanguageFlowFactory.create(new MapLoadRepository(j2, this, null));
    }

    public RegionRepository() {
        this.store = new CopyOnWriteArraySet();
    }
}
