package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ambientEnabled = 2130968629;

    public static final int backgroundColor = 2130968655;

    public static final int cameraBearing = 2130968727;

    public static final int cameraMaxZoomPreference = 2130968728;

    public static final int cameraMinZoomPreference = 2130968729;

    public static final int cameraTargetLat = 2130968730;

    public static final int cameraTargetLng = 2130968731;

    public static final int cameraTilt = 2130968732;

    public static final int cameraZoom = 2130968733;

    public static final int latLngBoundsNorthEastLatitude = 2130969426;

    public static final int latLngBoundsNorthEastLongitude = 2130969427;

    public static final int latLngBoundsSouthWestLatitude = 2130969428;

    public static final int latLngBoundsSouthWestLongitude = 2130969429;

    public static final int liteMode = 2130969538;

    public static final int mapId = 2130969561;

    public static final int mapType = 2130969562;

    public static final int uiCompass = 2130970181;

    public static final int uiMapToolbar = 2130970182;

    public static final int uiRotateGestures = 2130970183;

    public static final int uiScrollGestures = 2130970184;

    public static final int uiScrollGesturesDuringRotateOrZoom = 2130970185;

    public static final int uiTiltGestures = 2130970186;

    public static final int uiZoomControls = 2130970187;

    public static final int uiZoomGestures = 2130970188;

    public static final int useViewLifecycle = 2130970193;

    public static final int zOrderOnTop = 2130970227;

    private attr() {}
  }

  public static final class id {
    public static final int hybrid = 2131362772;

    public static final int none = 2131363642;

    public static final int normal = 2131363643;

    public static final int satellite = 2131363877;

    public static final int terrain = 2131364071;

    private id() {}
  }

  public static final class styleable {
    public static final int MapAttrs_ambientEnabled = 0;

    public static final int MapAttrs_backgroundColor = 1;

    public static final int MapAttrs_cameraBearing = 2;

    public static final int MapAttrs_cameraMaxZoomPreference = 3;

    public static final int MapAttrs_cameraMinZoomPreference = 4;

    public static final int MapAttrs_cameraTargetLat = 5;

    public static final int MapAttrs_cameraTargetLng = 6;

    public static final int MapAttrs_cameraTilt = 7;

    public static final int MapAttrs_cameraZoom = 8;

    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;

    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;

    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;

    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;

    public static final int MapAttrs_liteMode = 13;

    public static final int MapAttrs_mapId = 14;

    public static final int MapAttrs_mapType = 15;

    public static final int MapAttrs_uiCompass = 16;

    public static final int MapAttrs_uiMapToolbar = 17;

    public static final int MapAttrs_uiRotateGestures = 18;

    public static final int MapAttrs_uiScrollGestures = 19;

    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;

    public static final int MapAttrs_uiTiltGestures = 21;

    public static final int MapAttrs_uiZoomControls = 22;

    public static final int MapAttrs_uiZoomGestures = 23;

    public static final int MapAttrs_useViewLifecycle = 24;

    public static final int MapAttrs_zOrderOnTop = 25;

    public static final int[] MapAttrs;

    static {
        MapAttrs = new int[] {
                2130968629,2130968655,2130968727,2130968728,2130968729,2130968730,2130968731,2130968732,2130968733,2130969426,2130969427,2130969428,2130969429,2130969538,2130969561,2130969562,2130970181,2130970182,2130970183,2130970184,2130970185,2130970186,2130970187,2130970188,2130970193,2130970227
        };
    }

    private styleable() {}
  }
}
