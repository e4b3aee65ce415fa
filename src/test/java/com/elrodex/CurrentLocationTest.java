/*
 * Checks that picking "current location" in the country picker makes MainActivity resolve the
 * device location to a country code and filter Top casinos by it. The test grants location
 * permissions, enables the network provider and gives it a last-known London fix. A local
 * reverse-geocoding HTTP server is started before each test and stopped after, and the app's
 * lookup goes to it. The picker must be used before MainActivity starts, since MainActivity is
 * what turns the location into the stored code.
 */
package com.elrodex;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.presentation.activity.LocationCountryActivity;
import com.elrodex.presentation.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.geo.ReverseGeocodingServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own server.
     */
    private HttpServer geoServer;

    @Before
    public void setUp() throws Exception {
        // The fixed port has to match the address the app queries.
        geoServer = ReverseGeocodingServer.start(18089);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        geoServer.stop(0);
        TestSupport.reset();
    }

    @Test
    public void currentLocationInLondonStoresGbAndHidesCasinosRestrictedThere() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsDataSource settings = ((App) app).getDataSourceProvider().getSettingRepository();
        // Without both grants the app would not read the location, and the code would stay DE.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The last-known location is set on NETWORK_PROVIDER, so that provider must be enabled
        // too.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location london = new Location(LocationManager.NETWORK_PROVIDER);
        london.setLatitude(51.5074);
        london.setLongitude(-0.1278);
        // Sets the fix's time to now so it is a current fix.
        london.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, london);
        // A country chosen earlier in the picker, as its Germany row stores it.
        settings.setCurrentLocationEnabled(false);
        settings.setSelectedLocationCountryCode("DE");

        // The picker reads the stored DE and disabled flag set just above.
        LocationCountryActivity picker = Robolectric.buildActivity(LocationCountryActivity.class).setup().get();
        RecyclerView countries = picker.findViewById(R.id.fragment_location_country_list);
        // More than one row and a bound first holder are needed before row 0 can be clicked.
        TestSupport.waitFor("country list", () -> countries.getAdapter().getItemCount() > 1
                && countries.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the current-location row, as the assertion after the click shows.
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(settings.isCurrentLocationEnabled());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The code changes from DE to GB only after MainActivity uses the location and geocoder.
        // It happens asynchronously, hence the wait.
        TestSupport.waitFor("country from location", () -> "GB".equals(settings.getSelectedLocationCountryCode()));

        main.findViewById(R.id.navigation_top_casinos).performClick();
        TestSupport.idle();
        RecyclerView casinos = main.findViewById(R.id.fragment_top_casinos_list);
        TestSupport.waitFor("top casinos", () -> casinos.getAdapter().getItemCount() > 0);
        List<String> names = PushTestSupport.rowTexts(casinos, R.id.item_top_casino_name);
        // The list text is passed as the message, so a failure shows which casinos were listed.
        assertFalse(names.toString(), names.contains("Lucky Harbor Casino"));
        assertTrue(names.toString(), names.contains("Silver Crown Casino") && names.contains("Northern Lights Casino"));
    }
}
