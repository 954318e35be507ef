/*
 * Answers autocomplete and fetch requests at once from a fixed list through already finished
 * tasks, where the Places SDK queries Google's servers and completes later.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places SDK's client (Google's Places service can't be reached here): predictions are the
 * shipped places whose text holds the query (in the requested countries), a fetched place gives its position.
 */
public class PlacesClient {
    // place id, full text, country, latitude, longitude
    private static final Object[][] PLACES = {
            {"P1", "Strand, London WC2R, UK", "GB", 51.5106, -0.1216},
            {"P2", "Euston Road, London NW1, UK", "GB", 51.5265, -0.1320},
            {"P3", "King's Cross Station, London N1, UK", "GB", 51.5308, -0.1238},
            {"P4", "Oxford Street, London W1, UK", "GB", 51.5152, -0.1419},
            {"P5", "Quay Street, Dublin 1, Ireland", "IE", 53.3470, -6.2590},
            {"P6", "Grafton Street, Dublin 2, Ireland", "IE", 53.3416, -6.2600},
    };

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.query == null ? "" : request.query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            boolean inCountry = request.countries.isEmpty() || request.countries.contains((String) p[2]);
            if (inCountry && ((String) p[1]).toLowerCase(Locale.ROOT).contains(query)) {
                found.add(new AutocompletePrediction((String) p[0], (String) p[1]));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Object[] p : PLACES) {
            if (p[0].equals(request.placeId)) {
                return Tasks.forResult(new FetchPlaceResponse(new Place(new LatLng((double) p[3], (double) p[4]))));
            }
        }
        // Fails with IllegalArgumentException, where the Places SDK fails an unknown id with an
        // ApiException.
        return Tasks.forException(new IllegalArgumentException("NOT_FOUND: " + request.placeId));
    }
}
