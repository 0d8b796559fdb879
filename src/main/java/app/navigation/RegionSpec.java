/*
 * Value describing one offline map region: id, display label, size label, LatLngBounds and the
 * list of style URLs. Minimum zoom 0 and maximum zoom 14 are fixed constants; they take part in
 * equals, hashCode and toString but are not stored. DeleteRegionFilesAction and StartRegionJob use
 * the id as the key into OfflineMapManager's status and job maps.
 */
package app.navigation;

import java.util.List;

import org.maplibre.android.geometry.LatLngBounds;

public final class RegionSpec {
    public final LatLngBounds bounds;
    public final String id;
    public final String label;
    public final List<String> styleUrls;
    public final String sizeLabel;

    /**
     * The third argument is sizeLabel and the fourth is bounds, which differs from the field
     * declaration order.
     */
    public RegionSpec(String str, String str2, String str3, LatLngBounds latLngBounds, List<String> list) {
        this.id = str;
        this.label = str2;
        this.sizeLabel = str3;
        this.bounds = latLngBounds;
        this.styleUrls = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegionSpec)) {
            return false;
        }
        RegionSpec regionSpec = (RegionSpec) obj;
        // The zoom comparisons always hold, so equality rests on the five fields; a null id,
        // label, sizeLabel, bounds or list throws NullPointerException here.
        if (this.id.equals(regionSpec.id) && this.label.equals(regionSpec.label) && this.sizeLabel.equals(regionSpec.sizeLabel) && this.bounds.equals(regionSpec.bounds) && Double.compare(0.0d, 0.0d) == 0 && Double.compare(14.0d, 14.0d) == 0 && this.styleUrls.equals(regionSpec.styleUrls)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int labelHash = ((this.id.hashCode() * 31 + this.label.hashCode()) * 31 + this.sizeLabel.hashCode()) * 31;
        // The constant zoom hashes are mixed in at fixed positions, so the hash still depends only
        // on the five fields, which keeps it consistent with equals.
        int zoomHash = (((this.bounds.hashCode() + labelHash) * 31 + Double.hashCode(0.0d)) * 31 + Double.hashCode(14.0d)) * 31;
        return this.styleUrls.hashCode() + zoomHash;
    }

    @Override
    public final String toString() {
        // Prints the fixed zooms as "minZoom=0.0, maxZoom=14.0" next to the real fields.
        return "RegionSpec(id=" + this.id + ", label=" + this.label + ", sizeLabel=" + this.sizeLabel + ", bounds=" + this.bounds + ", minZoom=0.0, maxZoom=14.0, styleUrls=" + this.styleUrls + ")";
    }
}
