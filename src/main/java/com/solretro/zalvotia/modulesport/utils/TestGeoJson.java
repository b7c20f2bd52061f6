/*
 * Uses Jackson to read an inline GeoJSON FeatureCollection into geojson-jackson types. It walks
 * each feature's LineString with a visitor and reads every point's longitude and latitude into
 * locals. It then builds a one-point collection and serializes it back to a JSON string. Nothing
 * is returned or stored; the only outward effect is a JsonProcessingException if reading or
 * writing fails.
 */
package com.solretro.zalvotia.modulesport.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.geojson.Feature;
import org.geojson.FeatureCollection;
import org.geojson.GeoJsonObjectVisitor;
import org.geojson.LineString;
import org.geojson.LngLatAlt;

public class TestGeoJson {

    private static final String TAG = "TestGeoJson";

    public static void test() throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        String data = "{\n" +
                "  \"type\": \"FeatureCollection\",\n" +
                "  \"features\": [\n" +
                "    {\n" +
                "      \"type\": \"Feature\",\n" +
                "      \"properties\": {},\n" +
                "      \"geometry\": {\n" +
                "        \"coordinates\": [\n" +
                "          [\n" +
                "            113.85611518185897,\n" +
                "            22.59035412122752\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85670418145008,\n" +
                "            22.589882819686878\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85717538112289,\n" +
                "            22.58955653306093\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85784291399165,\n" +
                "            22.589048974549712\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85845809134298,\n" +
                "            22.588613922908195\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85904709093404,\n" +
                "            22.58817886989239\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85954446836558,\n" +
                "            22.58849307498653\n" +
                "          ],\n" +
                "          [\n" +
                "            113.85992404587887,\n" +
                "            22.588734770723875\n" +
                "          ]\n" +
                "        ],\n" +
                "        \"type\": \"LineString\"\n" +
                "      }\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        // Jackson uses each object's "type" member to choose FeatureCollection, Feature and
        // LineString; malformed text throws JsonProcessingException.
        FeatureCollection featureCollection = mapper.readValue(
                data,
                FeatureCollection.class
        );
        for (Feature feature : featureCollection.getFeatures()) {

            // Every feature's geometry is expected to be a LineString.
            LineString geometry = feature.getGeometry().accept(
                    new GeoJsonObjectVisitor.Adapter<LineString>() {
                        @Override
                        public LineString visit(LineString geoJsonObject) {
                            return geoJsonObject;
                        }
                    }
            );
            // GeoJSON stores each position as longitude first, then latitude, and LngLatAlt keeps
            // that order.
            for (LngLatAlt point : geometry.getCoordinates()) {
                double lng = point.getLongitude();
                double lat = point.getLatitude();
            }
        }

        FeatureCollection collection = new FeatureCollection();
        Feature feature = new Feature();
        LineString lineString = new LineString();
        // The LngLatAlt constructor takes longitude before latitude, matching the coordinate order
        // parsed above.
        lineString.add(new LngLatAlt(113.85611518185897,22.59035412122752));
        feature.setGeometry(lineString);
        collection.add(feature);
        {
            // A separate mapper writes the built collection, with its type discriminators, back to
            // a JSON string.
            ObjectMapper mapper2 = new ObjectMapper();
            String json = mapper2.writeValueAsString(
                    collection
            );
        }
    }
}
