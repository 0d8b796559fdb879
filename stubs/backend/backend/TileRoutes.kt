// The offline-map files the app downloads, served by the stand-in in place of tiles.maps.example
// (styles, glyphs, sprites) and tiles.example (a region's .mbtiles and signals GeoJSON). Every
// file is real of its kind, built in memory once: MapLibre style JSON whose URLs point back at
// this server, a zip of glyph PBFs, an SQLite .mbtiles holding a gzipped vector tile, GeoJSON,
// sprite JSON and PNG. They are small, so a region downloads in a moment.
package backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

object TileRoutes {
    /** A region the server has files for: its id and bounds (west, south, east, north). */
    class Region(val id: String, val name: String, val bounds: List<Double>)

    val regions = listOf(
        Region("syria", "Syria", listOf(35.2771, 32.3066, 42.38383, 37.32239)),
        Region("us-ne", "US Northeast", listOf(-73.971, 40.15818, -65.62162, 45.52624)),
    )

    private val fontstacks = listOf("Noto Sans Regular", "Noto Sans Bold")
    private val ranges = listOf("0-255", "256-511")

    /** Pause between the 1 KB pieces of an .mbtiles reply, so a test can cut a download off midway. */
    @Volatile var mbtilesPaceMs = 0L

    /** The `Range` header of every .mbtiles request, in order ("" when there was none). */
    val mbtilesRanges = CopyOnWriteArrayList<String>()

    private val cache = ConcurrentHashMap<String, ByteArray>()

    /** The .mbtiles file of region [id], as served. */
    fun mbtiles(id: String): ByteArray = cache.getOrPut("$id.mbtiles") { buildMbtiles(region(id)) }

    fun glyphsZip(): ByteArray = cache.getOrPut("glyphs.zip") {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for (stack in fontstacks) for (range in ranges) {
                zip.putNextEntry(ZipEntry("$stack/$range.pbf"))
                zip.write(glyphPbf(stack, range))
                zip.closeEntry()
            }
        }
        out.toByteArray()
    }

    fun register(routes: RestRoutes) {
        routes.add("GET", "/styles/{file}") { call ->
            val name = call.params.getValue("file").removeSuffix(".json")
            val variant = listOf("-night", "-nav").firstOrNull { name.endsWith(it) }.orEmpty()
            RestReply(200, style(region(name.removeSuffix(variant)), variant, base(call)).toString())
        }
        routes.add("GET", "/mbtiles/{file}") { call ->
            val file = call.params.getValue("file")
            when {
                file == "glyphs.zip" -> RestReply(200, contentType = "application/zip", bytes = glyphsZip())
                file.endsWith("-signals.geojson") ->
                    RestReply(200, signals(region(file.removeSuffix("-signals.geojson"))).toString(), "application/geo+json")
                file.endsWith(".mbtiles") -> {
                    mbtilesRanges += call.headers["Range"].orEmpty()
                    RestReply(200, contentType = "application/vnd.sqlite3", bytes = mbtiles(file.removeSuffix(".mbtiles")), paceMs = mbtilesPaceMs)
                }
                else -> throw NoSuchElementException("no file $file")
            }
        }
        // TileJSON and tiles of a region's vector source, for a map reading them online.
        routes.add("GET", "/data/{file}") { call ->
            val r = region(call.params.getValue("file").removeSuffix(".json"))
            RestReply(200, buildJsonObject {
                put("tilejson", "2.2.0")
                putJsonArray("tiles") { add("${base(call)}/data/${r.id}/{z}/{x}/{y}.pbf") }
                put("minzoom", 0)
                put("maxzoom", 14)
                putJsonArray("bounds") { r.bounds.forEach { add(it) } }
            }.toString())
        }
        routes.add("GET", "/data/{id}/{z}/{x}/{y}") { call ->
            region(call.params.getValue("id"))
            if (call.params["z"] != "0") RestReply(204)
            else RestReply(200, contentType = "application/x-protobuf", bytes = gzip(waterTile()))
        }
        routes.add("GET", "/fonts/{stack}/{range}") { call ->
            RestReply(200, contentType = "application/x-protobuf",
                bytes = glyphPbf(call.params.getValue("stack").replace("%20", " "), call.params.getValue("range").removeSuffix(".pbf")))
        }
        routes.add("GET", "/sprites/{file}") { call ->
            val file = call.params.getValue("file")
            val ratio = if ("@2x" in file) 2 else 1
            when {
                file.endsWith(".json") -> RestReply(200, buildJsonObject {
                    putJsonObject("marker") {
                        put("width", 16 * ratio); put("height", 16 * ratio)
                        put("x", 0); put("y", 0); put("pixelRatio", ratio)
                    }
                }.toString())
                file.endsWith(".png") -> RestReply(200, contentType = "image/png", bytes = spritePng(16 * ratio))
                else -> throw NoSuchElementException("no sprite $file")
            }
        }
    }

    private fun region(id: String) = regions.firstOrNull { it.id == id } ?: throw NoSuchElementException("no region $id")

    /** This server as the request reached it, for the URLs inside the files it serves. */
    private fun base(call: RestCall) = "http://${call.headers.getValue("Host")}"

    /** A MapLibre style (version 8): background, the tiles' water layer and the signals as icons. */
    private fun style(r: Region, variant: String, base: String): JsonObject = buildJsonObject {
        val night = variant == "-night"
        put("version", 8)
        put("name", "${r.name}$variant")
        putJsonArray("center") { add((r.bounds[0] + r.bounds[2]) / 2); add((r.bounds[1] + r.bounds[3]) / 2) }
        put("zoom", 6)
        putJsonObject("sources") {
            putJsonObject("openmaptiles") {
                put("type", "vector")
                put("url", "$base/data/${r.id}.json")
                putJsonArray("tiles") { add("$base/data/${r.id}/{z}/{x}/{y}.pbf") }
            }
            putJsonObject("signals") {
                put("type", "geojson")
                put("data", "$base/mbtiles/${r.id}-signals.geojson")
            }
            // The drive screen's own sources, empty until the app fills them.
            for (id in listOf("route-src", "puck-src", "markers-src", "heatmap-src")) {
                putJsonObject(id) {
                    put("type", "geojson")
                    putJsonObject("data") { put("type", "FeatureCollection"); putJsonArray("features") {} }
                }
            }
        }
        put("glyphs", "$base/fonts/{fontstack}/{range}.pbf")
        put("sprite", "$base/sprites/basic")
        putJsonArray("layers") {
            addJsonObject {
                put("id", "background"); put("type", "background")
                putJsonObject("paint") { put("background-color", if (night) "#1b1d22" else "#f8f4f0") }
            }
            addJsonObject {
                put("id", "water"); put("type", "fill"); put("source", "openmaptiles"); put("source-layer", "water")
                putJsonObject("paint") { put("fill-color", if (night) "#233347" else "#a0c8f0") }
            }
            addJsonObject {
                put("id", "signals"); put("type", "symbol"); put("source", "signals")
                put("minzoom", if (variant == "-nav") 12 else 14)
                putJsonObject("layout") {
                    put("icon-image", "marker")
                    put("text-field", "{name}")
                    putJsonArray("text-font") { add(fontstacks[0]) }
                }
            }
            driveLayers(night)
        }
    }

    /** The layers that draw the drive screen's sources: heatmap, route line with casing, pins, puck. */
    private fun kotlinx.serialization.json.JsonArrayBuilder.driveLayers(night: Boolean) {
        addJsonObject {
            put("id", "heatmap"); put("type", "heatmap"); put("source", "heatmap-src")
            putJsonObject("paint") { put("heatmap-opacity", 0.6) }
        }
        addJsonObject {
            put("id", "route-casing"); put("type", "line"); put("source", "route-src")
            putJsonObject("paint") { put("line-color", if (night) "#0d3b66" else "#1a56a8"); put("line-width", 12) }
        }
        addJsonObject {
            put("id", "route-line"); put("type", "line"); put("source", "route-src")
            putJsonObject("paint") { put("line-color", "#4f8ff7"); put("line-width", 8) }
        }
        addJsonObject {
            put("id", "markers"); put("type", "circle"); put("source", "markers-src")
            putJsonObject("paint") { putJsonArray("circle-color") { add("get"); add("color") }; put("circle-radius", 8) }
        }
        addJsonObject {
            put("id", "puck-halo"); put("type", "circle"); put("source", "puck-src")
            putJsonObject("paint") { put("circle-radius", 24); put("circle-opacity", 0.2) }
        }
        addJsonObject {
            put("id", "puck-arrow"); put("type", "symbol"); put("source", "puck-src")
            putJsonObject("layout") { put("icon-image", "marker"); put("icon-size", 1.0); putJsonArray("icon-rotate") { add("get"); add("bearing") } }
        }
    }

    /** A few traffic signals inside the region, as points. */
    private fun signals(r: Region): JsonObject = buildJsonObject {
        put("type", "FeatureCollection")
        putJsonArray("features") {
            for (i in 1..3) addJsonObject {
                put("type", "Feature")
                putJsonObject("properties") { put("kind", "traffic_signals"); put("name", "${r.name} signal $i") }
                putJsonObject("geometry") {
                    put("type", "Point")
                    putJsonArray("coordinates") {
                        add(r.bounds[0] + (r.bounds[2] - r.bounds[0]) * i / 4)
                        add(r.bounds[1] + (r.bounds[3] - r.bounds[1]) * i / 4)
                    }
                }
            }
        }
    }

    private fun spritePng(size: Int): ByteArray {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, 0xFFD32F2F.toInt())
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    // ---- protobuf: a glyph range (an empty fontstack) and a vector tile ----

    private fun glyphPbf(stack: String, range: String) =
        Pb().bytes(1, Pb().string(1, stack).string(2, range).toByteArray()).toByteArray()

    /** A Mapbox vector tile (v2) with one layer "water" holding one square covering the tile. */
    private fun waterTile(): ByteArray {
        val square = intArrayOf(9, 0, 0, 26, 8192, 0, 0, 8192, 8191, 0, 15) // MoveTo, LineTo x3, ClosePath
        val feature = Pb().varint(1, 1).varint(3, 3).packed(4, square).toByteArray()
        val layer = Pb().varint(15, 2).string(1, "water").bytes(2, feature).varint(5, 4096).toByteArray()
        return Pb().bytes(3, layer).toByteArray()
    }

    private fun gzip(bytes: ByteArray) = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()

    private class Pb : ByteArrayOutputStream() {
        fun raw(v: Long): Pb { var x = v; while (x >= 0x80) { write(((x and 0x7F) or 0x80).toInt()); x = x ushr 7 }; write(x.toInt()); return this }
        fun varint(field: Int, v: Long) = raw((field shl 3).toLong()).raw(v)
        fun bytes(field: Int, b: ByteArray): Pb { raw((field shl 3 or 2).toLong()).raw(b.size.toLong()); write(b); return this }
        fun string(field: Int, s: String) = bytes(field, s.encodeToByteArray())
        fun packed(field: Int, values: IntArray) = bytes(field, Pb().apply { values.forEach { raw(it.toLong()) } }.toByteArray())
    }

    // ---- SQLite: the .mbtiles, written page by page in SQLite's file format ----

    private const val PAGE = 4096

    /**
     * An MBTiles 1.3 database: `metadata` (name, value) on page 2 and `tiles` on page 3 holding the
     * gzipped tile at z0. Each table fits one leaf page, so no interior pages or overflow.
     */
    private fun buildMbtiles(r: Region): ByteArray {
        val metadata = listOf(
            "name" to r.name, "format" to "pbf", "minzoom" to "0", "maxzoom" to "14",
            "bounds" to r.bounds.joinToString(","),
            "json" to """{"vector_layers":[{"id":"water","fields":{}}]}""",
        ).map { (k, v) -> listOf<Any?>(k, v) }
        val tiles = listOf(listOf<Any?>(0L, 0L, 0L, gzip(waterTile())))
        val schema = listOf(
            listOf<Any?>("table", "metadata", "metadata", 2L, "CREATE TABLE metadata (name text, value text)"),
            listOf<Any?>("table", "tiles", "tiles", 3L,
                "CREATE TABLE tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)"),
        )
        val file = ByteArray(PAGE * 3)
        leafPage(file, 0, 100, schema)
        leafPage(file, PAGE, 0, metadata)
        leafPage(file, 2 * PAGE, 0, tiles)
        val header = "SQLite format 3\u0000".encodeToByteArray()
        header.copyInto(file)
        putInt(file, 16, PAGE, 2)
        file[18] = 1; file[19] = 1; file[21] = 64; file[22] = 32; file[23] = 32
        putInt(file, 24, 1, 4) // change counter
        putInt(file, 28, 3, 4) // pages
        putInt(file, 40, 1, 4) // schema cookie
        putInt(file, 44, 4, 4) // schema format
        putInt(file, 56, 1, 4) // UTF-8
        putInt(file, 92, 1, 4) // version-valid-for = change counter
        putInt(file, 96, 3_045_000, 4)
        return file
    }

    /** A table b-tree leaf page at [page] with its header at [headerAt], one row per record, rowids from 1. */
    private fun leafPage(file: ByteArray, page: Int, headerAt: Int, rows: List<List<Any?>>) {
        var content = PAGE
        rows.forEachIndexed { i, row ->
            val payload = record(row)
            val cell = sqlVarint(payload.size.toLong()) + sqlVarint(i + 1L) + payload
            content -= cell.size
            cell.copyInto(file, page + content)
            putInt(file, page + headerAt + 8 + 2 * i, content, 2)
        }
        file[page + headerAt] = 13
        putInt(file, page + headerAt + 3, rows.size, 2)
        putInt(file, page + headerAt + 5, content, 2)
    }

    /** A row in SQLite's record format: serial types (ints as 8 bytes, text, blob), then the values. */
    private fun record(values: List<Any?>): ByteArray {
        val types = ByteArrayOutputStream(); val body = ByteArrayOutputStream()
        for (v in values) when (v) {
            null -> types.write(0)
            is Long -> { types.write(6); for (s in 56 downTo 0 step 8) body.write((v ushr s).toInt() and 0xFF) }
            is String -> v.encodeToByteArray().let { types.write(sqlVarint(it.size * 2L + 13)); body.write(it) }
            is ByteArray -> { types.write(sqlVarint(v.size * 2L + 12)); body.write(v) }
            else -> error("no SQLite type for $v")
        }
        // The header size counts itself; the headers here stay under 127 bytes, so it takes one byte.
        return sqlVarint(types.size() + 1L) + types.toByteArray() + body.toByteArray()
    }

    /** SQLite's varint: big-endian groups of 7 bits, the high bit set on all but the last (values under 2^56). */
    private fun sqlVarint(v: Long): ByteArray {
        val groups = ArrayList<Int>()
        var x = v
        do { groups.add((x and 0x7F).toInt()); x = x ushr 7 } while (x != 0L)
        groups.reverse()
        return ByteArray(groups.size) { i -> (if (i < groups.size - 1) groups[i] or 0x80 else groups[i]).toByte() }
    }

    private fun putInt(file: ByteArray, at: Int, value: Int, width: Int) {
        for (i in 0 until width) file[at + i] = (value ushr (8 * (width - 1 - i))).toByte()
    }
}
