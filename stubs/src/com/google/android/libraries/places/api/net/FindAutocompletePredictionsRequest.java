/*
 * Keeps only query and countries; the builder drops the session token, which the Places SDK's
 * request keeps.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the Places SDK's autocomplete request (Google's Places service can't be reached here). */
public final class FindAutocompletePredictionsRequest {
    final String query;
    final List<String> countries;

    private FindAutocompletePredictionsRequest(Builder builder) {
        query = builder.query;
        countries = builder.countries;
    }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private String query;
        private List<String> countries = Arrays.asList();

        public Builder setCountries(String... countries) { this.countries = Arrays.asList(countries); return this; }

        public Builder setSessionToken(AutocompleteSessionToken token) { return this; }

        public Builder setQuery(String query) { this.query = query; return this; }

        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
