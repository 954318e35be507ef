/*
 * Opens the address search dialog limited to one country and checks that typed text lists place
 * predictions and that picking one returns its position through the callback. Places is
 * initialized before the dialog is shown, since the dialog queries through it. The predictions and
 * the picked place's coordinates come from the Places client as the test run sets it up, and the
 * looper is idled after each step so those answers reach the dialog.
 */
package com.taldanex.joos.dialog;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.taldanex.joos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressDialogTest {
    @Test
    public void typedAddressListsThePredictionsOfTheCountryAndAPickGivesItsPosition() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Places.initialize(activity, "key");
        LatLng[] picked = new LatLng[1];
        // The predictions are limited to country GB; the callback receives the LatLng of the
        // picked row.
        SearchAddressDialog dialog = SearchAddressDialog.newInstance("GB").setCallback(ll -> picked[0] = ll);
        dialog.show(activity.getSupportFragmentManager(), "search");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        EditText input = dialog.getDialog().findViewById(R.id.search_location_input);
        // Each text change queries predictions; idling the looper lets the answer fill the list.
        input.setText("street");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialog.predictions.size());
        assertEquals("Oxford Street, London W1, UK", dialog.predictions.get(0).getFullText(null).toString());

        RecyclerView list = dialog.getDialog().findViewById(R.id.recycler);
        list.measure(0, 0);
        // Manual measure and layout create the rows so the first one can be clicked.
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The latitude is that of the picked prediction's place, matched to within 1e-9.
        assertEquals(51.5152, picked[0].latitude, 1e-9);
    }
}
