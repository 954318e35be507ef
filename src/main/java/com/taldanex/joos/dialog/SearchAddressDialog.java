/*
 * Looks up addresses as the user types, using the Places autocomplete API, and returns the chosen
 * place's coordinates. convert reads an optional country filter from the arguments, builds the
 * result list and watches the input field. Each non-empty change calls searchPlaces, which creates
 * the PlacesClient on first use and sends a request; the results refill the predictions list that
 * backs the adapter. Tapping a row dismisses the dialog, fetches only the coordinates for that
 * place and passes them to PlaceCallback.
 */
package com.taldanex.joos.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;

import app.client.core.text.SimpleTextWatcher;
import ui.viewholder.DialogViewHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAddressDialog extends BaseDialog {

    public EditText searchInput;
    public String countryCode;
    /**
     * Replaced by a new token on every query.
     */
    public AutocompleteSessionToken sessionToken;
    public PlaceCallback callback;
    /**
     * The same list object the adapter displays. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current contents.
     */
    public List<AutocompletePrediction> predictions;
    public PlacesClient placesClient;
    public BaseQuickAdapter<AutocompletePrediction, BaseViewHolder> adapter;

    private void onSearchError(Exception e) {
        // A failed search empties the list, which brings up the empty view.
        predictions.clear();
        adapter.notifyDataSetChanged();
    }

    private void onPlaceFetched(FetchPlaceResponse response) {
        Place place = response.getPlace();
        // Only reached from onItemClick, which has already checked callback for null.
        callback.onPlaceSelected(place.getLatLng());
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int position) {
        // The dialog closes before the fetch, and the coordinates still arrive later through the
        // success listener.
        dismiss();
        if (callback != null) {
            AutocompletePrediction item = predictions.get(position);
            // Only LAT_LNG is requested, because the callback takes nothing but a LatLng.
            List<Place.Field> placeFields = Arrays.asList(Place.Field.LAT_LNG);
            FetchPlaceRequest request = FetchPlaceRequest.newInstance(item.getPlaceId(), placeFields);
            // placesClient is set by now, because rows only exist after searchPlaces has created
            // the client.
            placesClient.fetchPlace(request)
                    .addOnSuccessListener(response -> onPlaceFetched(response))
                    .addOnFailureListener(e -> Logger.trace("fetchPlace", e.getMessage()));
        }
    }

    public static SearchAddressDialog newInstance(String countryCode) {
        SearchAddressDialog dialog = new SearchAddressDialog();
        dialog.setTopMargin(74);
        dialog.setShowBottom(true);
        dialog.setAnimStyle(R.style.BottomToTopAnim);
        // The country code goes into the arguments bundle so that convert can read it again after
        // the dialog is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", countryCode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_search_address;
    }

    public final void searchPlaces(String query) {
        // Without a context no client can be built, so the query is dropped.
        if (getContext() == null) return;
        if (placesClient == null) {
            placesClient = com.google.android.libraries.places.api.Places.createClient(getContext());
        }
        // Every query starts a fresh session token, so no two requests share one.
        sessionToken = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest.Builder requestBuilder = FindAutocompletePredictionsRequest
                .builder();
        // A null or empty country code leaves the search unrestricted by country.
        if (!TextUtils.isEmpty(countryCode)) {
            requestBuilder.setCountries(countryCode);
        }
        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = requestBuilder
                .setSessionToken(sessionToken)
                .setQuery(query)
                .build();

        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> onPredictionsResult(response))
                .addOnFailureListener(e -> onSearchError(e));
    }

    private void onPredictionsResult(FindAutocompletePredictionsResponse response) {
        predictions.clear();
        // Results can arrive after the field has been cleared. When it is empty by then, they are
        // dropped so that a stale list does not reappear.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            predictions.addAll(response.getAutocompletePredictions());
        }
        adapter.notifyDataSetChanged();
    }

    public final void setupRecycler(RecyclerView addressRecycler) {
        addressRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        predictions = new ArrayList<>();
        adapter = new BaseQuickAdapter<AutocompletePrediction, BaseViewHolder>(R.layout.item_address, predictions) {
            @Override
            public void convert(BaseViewHolder holder, AutocompletePrediction item) {
                // Passing null to getFullText returns the full prediction text without highlight
                // spans.
                holder.setText(R.id.txt_address_name, item.getFullText(null));
            }
        };
        addressRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, position) -> onItemClick(baseAdapter, v, position));
        // The empty view appears whenever predictions is empty, including before the first search.
        adapter.setEmptyView(R.layout.rv_empty);
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            countryCode = arguments.getString("countryCode");
        }
        helper.setOnClickListener(2131361942, v -> dialog.dismiss());
        // Runs before the text watcher is attached, so predictions and adapter already exist when
        // the first change arrives.
        setupRecycler(helper.findView(2131362428));
        searchInput = helper.findView(R.id.search_location_input);
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    searchPlaces(s.toString());
                } else {
                    // An emptied field clears the list locally without sending a request.
                    predictions.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        helper.setOnClickListener(R.id.img_search_clear, v -> onClearClick(v));
    }

    private void onClearClick(View view) {
        // Clearing the text fires afterTextChanged with empty text, which empties the list.
        searchInput.getText().clear();
    }

    public SearchAddressDialog setCallback(PlaceCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface PlaceCallback {
        void onPlaceSelected(LatLng latLng);
    }
}
