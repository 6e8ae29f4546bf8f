/*
 * Reports one of two states, 1 or 2, for one of two sources picked by the constructor. Mode 0
 * listens for power-save changes and returns 2 while the PowerManager reports power save mode.
 * Mode 1 listens for clock and time zone broadcasts and returns 2 at night. It judges night from
 * sun times at the last known location and caches the answer until the next sunrise or sunset;
 * without a location it falls back to the hour of day. In both modes, onStateChanged calls
 * callbacks.update(true, true).
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;

import java.util.Calendar;

public final class PowerSaveLocationMonitor extends ReceiverBase {

    /**
     * Holds a PowerManager in mode 0 and a LocationContext in mode 1; getState casts it according
     * to mode.
     */
    public final Object source;
    public final int mode;
    public final BackCallback callbacks;

    public PowerSaveLocationMonitor(BackCallback callbacks, Context context) {
        super(callbacks);
        this.mode = 0;
        this.callbacks = callbacks;
        source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    public PowerSaveLocationMonitor(BackCallback callbacks, LocationContext locationContext) {
        super(callbacks);
        this.mode = 1;
        this.callbacks = callbacks;
        source = locationContext;
    }

    @Override
    public final IntentFilter getIntentFilter() {
        switch(mode){
            case 0:
            default:
                IntentFilter filter0 = new IntentFilter();
                filter0.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return filter0;
            case 1:
                IntentFilter filter1 = new IntentFilter();
                filter1.addAction("android.intent.action.TIME_SET");
                filter1.addAction("android.intent.action.TIMEZONE_CHANGED");
                filter1.addAction("android.intent.action.TIME_TICK");
                return filter1;
        }
    }

    @Override
    public final int getState() {
        switch(mode){
            case 0:
            default:
                PowerManager powerManager = (PowerManager) source;
                if (!PowerSaveHelper.isPowerSaveMode(powerManager)) {
                    return 1;
                }
                return 2;
            case 1:
                LocationContext locationContext = (LocationContext) source;
                LocationManager locationManager = (LocationManager) locationContext.locationManager;
                LocationCache locationCache = (LocationCache) locationContext.cache;
                boolean isNight = true;
                // A cached answer is used until expiresAt passes; after that a fresh one is
                // computed.
                if(locationCache.expiresAt > System.currentTimeMillis()) {
                    isNight = locationCache.isNight;
                }
                else{
                    Context context = (Context) locationContext.context;
                    Location networkLocation = null;
                    // Each provider is queried only while its permission is granted. Any exception
                    // from a provider is swallowed and leaves that location null.
                    if(AdsGate.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                networkLocation = locationManager.getLastKnownLocation("network");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    Location gpsLocation = null;
                    if(AdsGate.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                gpsLocation = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // Keeps the GPS fix only when it exists and either there is no network fix or
                    // the GPS fix is strictly newer; otherwise the network fix stays.
                    if(gpsLocation == null || networkLocation == null ? gpsLocation != null : gpsLocation.getTime() > networkLocation.getTime()) {
                        networkLocation = gpsLocation;
                    }

                    if (networkLocation != null) {
                        isNight = false;
                        long expiry = 0L;
                        long now = System.currentTimeMillis();
                        SolarTimes instance = SolarTimes.instance;
                        if(SolarTimes.instance == null){
                            instance = new SolarTimes();
                            SolarTimes.instance = instance;
                        }

                        // The previous day is computed first and then today; the fields read below
                        // come from the call for today.
                        instance.computeSunTimes(networkLocation.getLatitude(), networkLocation.getLongitude(), now - (1000L*3600L*24L));
                        // 현재 시간으로 설정한다.
                        instance.computeSunTimes(networkLocation.getLatitude(), networkLocation.getLongitude(), now);
                        // Only dayState 1 counts as night; any other value leaves isNight false.
                        if (instance.dayState == 1){
                            isNight = true;
                        }

                        // When either sunset or sunrise is -1, the answer is cached for 12 hours
                        // instead.
                        if(instance.sunset != -1L && instance.sunrise != -1L){
                            expiry = instance.sunset;
                            long sunrise = instance.sunrise;
                            instance.computeSunTimes(networkLocation.getLatitude(), networkLocation.getLongitude(), now + (1000L*3600L*24L));
                            long nextSunrise = instance.sunrise;
                            // Past today's sunset the state next changes at tomorrow's sunrise.
                            // Before today's sunrise it changes at that sunrise. Otherwise it
                            // changes at today's sunset.
                            if(now > expiry){
                                expiry = nextSunrise;
                            }
                            else if(now <= sunrise){
                                expiry = sunrise;
                            }

                            // The extra minute puts expiry just past the event, so the next
                            // computation falls on the new side of it. For example, a sunrise at
                            // 06:10 gives expiry 06:11.
                            expiry += 1000L*60L*1;
                        }
                        else{
                            expiry = now + (1000L*3600L*12L);
                        }

                        // The cache is written only when a location was found.
                        locationCache.isNight = isNight;
                        locationCache.expiresAt = expiry;
                    }
                    else{
                        // Calendar field 11 is the hour of day, so hours 6 through 21 count as
                        // day. This fallback answer is not cached, so every later call tries the
                        // location lookup again.
                        int now = Calendar.getInstance().get(11);
                        if(now >= 6 && now < 22) {
                            isNight = false;
                        }
                    }
                }

                if(!isNight) {
                    return 1;
                }
                return 2;
        }
    }

    @Override
    public final void onStateChanged() {
        switch(mode){
            case 0:
            default:
                callbacks.update(true, true);
                return;
            case 1:
                callbacks.update(true, true);
                return;
        }
    }
}
