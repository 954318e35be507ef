/*
 * Shows device markers on a GoogleMap in two sets, normal markers above zoom 10 and alternate
 * markers at zoom 10 or below, and switches between them when the camera settles. observeMap must
 * be called first, since every listener it installs reports to the MapListener. Each camera move
 * increments requestId, and each idle reports the center with that id so the caller can load
 * devices. onDevicesLoaded drops results whose id is outdated, then adds page 1 results as normal
 * markers and other pages as alternate markers. The flags selectPending, animateToMarkers,
 * cameraLocked and dataReady pass state between camera moves, location fixes, loads and marker
 * taps.
 */
package app.map;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taldanex.joos.R;
import com.taldanex.joos.model.resp.DeviceListResp;

import app.location.LocationHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class MapManager
{
    /**
     * Set to null by destroy; getZoom, startLocation and moveCameraTo check for that, while the
     * other methods use it directly.
     */
    public GoogleMap map;
    public MapListener mapListener;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    // 1 = normal markers shown, 2 = zoomed-out markers shown
    public int zoomState = 1;
    /**
     * Incremented at the start of every camera move and compared in onDevicesLoaded. For example,
     * after two move starts the id is 2, and a late load reported with id 1 is ignored.
     */
    public int requestId = 0;
    public LocationCallback locationCallback;
    /**
     * Set by moveCameraTo so that the next page 1 load selects its first device. It is cleared by
     * a user gesture, by a location fix and by every load that is not outdated.
     */
    public boolean selectPending = false;
    /**
     * Set when an alternate marker is tapped, so the next addDevices starts its new markers at the
     * camera center and animates them out to their positions.
     */
    public boolean animateToMarkers = false;
    // Set when switching marker sets found nothing to show; the map is cleared on the next load
    public boolean markersEmpty = false;
    /**
     * Once true, startLocation no longer registers for location updates. A gesture, the first
     * update fix and moveCameraTo each set it.
     */
    public boolean cameraLocked = false;
    /**
     * False from the start of a camera move until a matching load arrives, and marker taps are
     * ignored while it is false.
     */
    public boolean dataReady;
    public Marker selectedMarker;
    public static BitmapDescriptor normalIcon;
    public BitmapDescriptor selectedIcon;
    public BitmapDescriptor altIcon;
    /**
     * Kept across loads so addDevices adds markers only for devices not already present, which
     * depends on the equality of ListBean. showNormalMarkers redraws the whole set.
     */
    public HashSet<DeviceListResp.ListBean> normalDevices = new HashSet<>();
    public HashSet<DeviceListResp.ListBean> altDevices = new HashSet<>();

    public interface MapListener
    {
        void onCameraIdle(LatLng center, int requestId);

        void onDeviceSelected(DeviceListResp.ListBean device);

        void onSelectionCleared();
    }

    /**
     * Hides the map toolbar and the my-location button, builds a high-accuracy request with a 10 s
     * interval and a 5 s fastest interval, and loads the marker icons. normalIcon is static, so
     * each new instance reassigns it.
     */
    public MapManager(@NonNull GoogleMap map, Context context)
    {
        this.map = map;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        normalIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_normal_marker);
        selectedIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_selected_marker);
        altIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker_p);
    }

    public void destroy()
    {
        // Runs before locationClient is nulled, because removeLocationUpdates needs the client to
        // unregister the callback.
        removeLocationUpdates();
        locationClient = null;
        map.clear();
        map = null;
        selectedMarker = null;
    }

    public LatLng getCenter()
    {
        return map.getCameraPosition().target;
    }

    public float getZoom()
    {
        if (map != null)
        {
            return map.getCameraPosition().zoom;
        }
        // Falls back to 14, the zoom that every programmatic camera move in this class uses.
        return 14f;
    }

    public void observeMap(MapListener mapListener)
    {
        this.mapListener = mapListener;
        map.setOnCameraIdleListener(() ->
        {
            Logger.log("MapManager", "camera idle");
            Logger.log("MapManager", "zoom:" + map.getCameraPosition().zoom);
            // The state changes only when zoom crosses 10, so markers are redrawn only on a
            // crossing. Zooming from 12 to 9 switches to state 2 and draws the alternate markers.
            // Zooming from 9 to 10 keeps state 2, because 10 is not above 10.
            if (zoomState == 1)
            {
                if (getZoom() <= 10)
                {
                    zoomState = 2;
                    showAltMarkers();
                }
            }
            else
            {
                if (getZoom() > 10)
                {
                    zoomState = 1;
                    showNormalMarkers();
                }
            }
            mapListener.onCameraIdle(map.getCameraPosition().target, requestId);
        });
        map.setOnCameraMoveStartedListener(reason ->
        {
            Logger.log("MapManager", "camera start move:" + reason);
            // Only a user gesture cancels a pending selection and locks the camera. Programmatic
            // moves, such as the one from moveCameraTo, keep selectPending so the next load can
            // still select a device.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
            {
                selectPending = false;
                cameraLocked = true;
                removeLocationUpdates();
            }
            // Every move, including a programmatic one, invalidates loads in flight, blocks taps
            // and turns the highlighted marker back to the normal icon with a bottom-center
            // anchor.
            requestId++;
            dataReady = false;
            if(selectedMarker != null)
            {
                selectedMarker.setAnchor(0.5f, 1f);
                selectedMarker.setIcon(normalIcon);
                selectedMarker = null;
            }
            mapListener.onSelectionCleared();
        });
        map.setOnMarkerClickListener(marker ->
        {
            if (!dataReady)
            {
                // Returning true consumes the tap, so the map does not apply its default
                // marker-click behavior.
                return true;
            }
            DeviceListResp.ListBean tag = (DeviceListResp.ListBean) marker.getTag();
            if (tag == null)
            {
                return true;
            }

            if (zoomState == 1)
            {
                // Tapping the highlighted marker again clears the selection. Tapping a different
                // marker moves the highlight to it, using the 0.67 vertical anchor for the
                // selected icon instead of 1 for the normal one.
                if(selectedMarker != null)
                {
                    selectedMarker.setAnchor(0.5f, 1f);
                    selectedMarker.setIcon(normalIcon);
                    if(marker.equals(selectedMarker))
                    {
                        selectedMarker = null;
                        mapListener.onSelectionCleared();
                        return true;
                    }
                }
                selectedMarker = marker;
                marker.setAnchor(0.5f, 0.67f);
                marker.setIcon(selectedIcon);
                mapListener.onDeviceSelected(tag);
            }
            else
            {
                // Zooms to 14 on the tapped device and redraws the normal markers at once. When
                // the camera then settles at zoom 14, the idle listener sees state 2 above 10,
                // switches back to state 1 and redraws the normal markers again.
                animateToMarkers = true;
                LatLng center = new LatLng(tag.deviceLat, tag.deviceLng);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
                showNormalMarkers();
            }
            return true;
        });
    }

    /**
     * Turns on the my-location layer. Unless the camera is locked, it also registers a one-shot
     * update that moves the camera to the first fix and then unregisters itself.
     */
    @SuppressLint("MissingPermission")
    public void startLocation()
    {
        if (map == null)
        {
            return;
        }
        if (!map.isMyLocationEnabled())
        {
            map.setMyLocationEnabled(true);
        }
        if (!cameraLocked)
        {
            if (locationCallback == null)
            {
                locationCallback = new LocationCallback()
                {
                    @Override
                    public void onLocationResult(LocationResult locationResult)
                    {
                        Location location = locationResult.getLastLocation();
                        if(location == null) return;
                        cameraLocked = true;
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        selectPending = false;
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                        removeLocationUpdates();
                    }
                };
                locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            }
        }
        // Runs even when the camera is locked. The last known location moves the camera at once
        // and starts country detection if no country code is set yet.
        locationClient.getLastLocation().addOnSuccessListener(location ->
        {
            if(location == null || map == null) return;
            selectPending = false;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if(TextUtils.isEmpty(LocationHelper.getInstance().getCountryCode()))
            {
                LocationHelper.getInstance().detectCountry(latLng);
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        });
    }

    /**
     * The camera move here starts with a non-gesture reason, so selectPending survives the
     * move-start listener and the next page 1 load can select its first device.
     */
    public void moveCameraTo(LatLng latLng)
    {
        selectPending = true;
        cameraLocked = true;
        removeLocationUpdates();
        if (map != null)
        {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }
    }

    public final void removeLocationUpdates()
    {
        // Nulls the callback so that a later startLocation registers a fresh one. locationRequest
        // is dropped as well.
        if (locationClient != null && locationCallback != null)
        {
            locationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        locationRequest = null;
    }

    /**
     * If the set is empty, the markers already on the map stay and markersEmpty makes the next
     * non-empty load clear them. map.clear also removes the highlighted marker.
     */
    public final void showNormalMarkers()
    {
        if (normalDevices.size() > 0)
        {
            markersEmpty = false;
            map.clear();
            for (DeviceListResp.ListBean data : normalDevices)
            {
                LatLng center = new LatLng(data.deviceLat, data.deviceLng);
                Marker marker = map.addMarker(new MarkerOptions().position(center).icon(normalIcon).draggable(false).flat(false));
                marker.setTag(data);
            }
        }
        else
        {
            markersEmpty = true;
        }
    }

    public final void showAltMarkers()
    {
        if (altDevices.size() > 0)
        {
            markersEmpty = false;
            map.clear();
            for (DeviceListResp.ListBean data : altDevices)
            {
                LatLng center = new LatLng(data.deviceLat, data.deviceLng);
                Marker marker = map.addMarker(new MarkerOptions().position(center).icon(altIcon).draggable(false).flat(false));
                marker.setTag(data);
            }
        }
        else
        {
            markersEmpty = true;
        }
    }

    /**
     * Only devices not yet in normalDevices get markers. A device is selected only when
     * selectPending is set, its deviceNo matches the first list element and its distance is at
     * most 100. For example, a list [A, B] where A is new with distance 80 selects A. If A was
     * already shown, it is not in selection and nothing is selected.
     */
    public final void addDevices(List<DeviceListResp.ListBean> devices)
    {
        HashSet<DeviceListResp.ListBean> selection = new HashSet<>(devices);
        selection.removeAll(normalDevices);
        normalDevices.addAll(selection);
        List<Marker> markers = new ArrayList<>();
        for (DeviceListResp.ListBean device : selection)
        {
            Marker marker = map.addMarker(new MarkerOptions().position(animateToMarkers ? map.getCameraPosition().target : new LatLng(device.deviceLat, device.deviceLng)).icon(normalIcon).draggable(false).flat(false));
            marker.setTag(device);
            markers.add(marker);
            if (selectPending && Objects.equals(device.deviceNo, devices.get(0).deviceNo))
            {
                if(device.distance <= 100)
                {
                    selectedMarker = marker;
                    marker.setAnchor(0.5f, 0.67f);
                    marker.setIcon(selectedIcon);
                    if(mapListener != null)
                    {
                        mapListener.onDeviceSelected(device);
                    }
                }
            }
        }
        // Drives progress from 0 to 1 over 500 ms with deceleration, moving the new markers from
        // the camera center to their device positions.
        if (animateToMarkers)
        {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(animation -> moveMarkers(markers, animation));
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
        }
    }

    /**
     * Only new devices get markers, placed directly at their positions with no selection or
     * animation.
     */
    public final void addAltDevices(List<DeviceListResp.ListBean> devices)
    {
        HashSet<DeviceListResp.ListBean> selection = new HashSet<>(devices);
        selection.removeAll(altDevices);
        altDevices.addAll(devices);
        for (DeviceListResp.ListBean device : selection)
        {
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(device.deviceLat, device.deviceLng)).icon(altIcon).draggable(false).flat(false));
            marker.setTag(device);
        }
    }

    // Moves each marker from the camera center towards its device position
    private void moveMarkers(List<Marker> markers, ValueAnimator valueAnimator)
    {
        // Positions are linearly interpolated from the current camera target, which is read again
        // on every frame. For example, a start of (0, 0), a device at (10, 20) and progress 0.5
        // give (5, 10).
        float progress = (float) valueAnimator.getAnimatedValue();
        for (Marker marker : markers)
        {
            LatLng start = map.getCameraPosition().target;
            DeviceListResp.ListBean device = (DeviceListResp.ListBean) marker.getTag();
            if(device == null) continue;
            LatLng position = new LatLng(start.latitude + progress * (device.deviceLat - start.latitude), start.longitude + progress * (device.deviceLng - start.longitude));
            marker.setPosition(position);
        }
    }

    public void onDevicesLoaded(@Nullable List<DeviceListResp.ListBean> devices, int requestId, int pageIndex)
    {
        // Results of an outdated request are ignored
        if (requestId != this.requestId)
        {
            return;
        }
        // An empty result still ends the loading state and clears both pending flags, but leaves
        // the map as it is.
        if (devices == null || devices.size() == 0)
        {
            dataReady = true;
            selectPending = false;
            animateToMarkers = false;
            return;
        }
        // Clears markers left over from a switch that found no devices before new ones are added.
        if(markersEmpty)
        {
            map.clear();
            markersEmpty = false;
        }
        // Page 1 results go into the normal set and every other page goes into the alternate set.
        if(pageIndex == 1)
        {
            addDevices(devices);
        }
        else
        {
            addAltDevices(devices);
        }
        animateToMarkers = false;
        dataReady = true;
        selectPending = false;
    }
}
