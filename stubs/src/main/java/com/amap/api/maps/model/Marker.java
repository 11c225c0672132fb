// Stand-in for AMap's Marker: a marker added to the stand-in map, shown by MapView as a clickable
// icon view. Not the real SDK.
package com.amap.api.maps.model;

public final class Marker {

    private final BitmapDescriptor icon;
    private final LatLng position;
    private final String snippet;
    /**
     * Fixed at creation; the real Marker has setVisible.
     */
    private final boolean visible;

    /**
     * Stand-in internal: made by AMap.addMarker from the options as they are at that moment.
     */
    public Marker(MarkerOptions options) {
        this.icon = options.icon;
        this.position = options.position;
        this.snippet = options.snippet;
        this.visible = options.visible;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Stand-in internal: the icon MapView shows, or null when none was set.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Stand-in internal: whether MapView shows the marker's view.
     */
    public boolean isVisible() {
        return visible;
    }
}
