package sdk.client.internal.app.place;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;

/**
 * Told the places of an organization.
 */
public interface OrganizationPlaceListener {
    void onPlaces(List<OrganizationPlace> places);
}
