/*
 * Robolectric tests for the rules behind the casino, bonus and news lists: which bonuses the
 * filter keeps, which casinos and profile URLs a country gets, where the tooltip may show, which
 * records the parsers skip, how the popular and highest lists are ordered, and that changing
 * country lets go of the old LiveData sources. Several tests change values in the Firebase
 * database, load them through the jackpot repository, and block on LiveData through TestSupport
 * and CasinosTestSupport. The fields are refilled from the App before each test, and tearDown
 * clears the user and resets TestSupport.
 */
package com.elrodex;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.view.View;

import com.elrodex.core.executor.JobExecutor;
import com.elrodex.data.local.AppDatabase;
import com.elrodex.data.local.jackpot.JackpotLocalAPI;
import com.elrodex.data.net.details.FirebaseDetailsNetAPI;
import com.elrodex.data.net.jackpot.FirebaseJackpotNetAPI;
import com.elrodex.data.repository.jackpot.JackpotDataSource;
import com.elrodex.data.repository.jackpot.JackpotRepository;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.dto.BonusDTO;
import com.elrodex.entity.entry.BonusEntry;
import com.elrodex.entity.entry.CasinoResponseEntry;
import com.elrodex.entity.entry.NewsEntry;
import com.elrodex.entity.filter.BonusFilter;
import com.elrodex.entity.model.CasinoAndBonusModel;
import com.elrodex.entity.model.JackpotAndBonusesModel;
import com.elrodex.entity.parser.BonusParser;
import com.elrodex.entity.parser.CasinoParser;
import com.elrodex.entity.parser.NewsParser;
import com.elrodex.presentation.widget.TooltipView;
import com.elrodex.view.model.BonusesViewModel;
import com.elrodex.view.model.TopCasinosViewModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the Top casinos, Bonuses and News tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CasinoBonusRulesTest {

    private App app;
    private SettingsDataSource settings;
    private JackpotDataSource jackpots;

    /**
     * Each test takes the settings and jackpot repositories from the running App's provider, then
     * sets the currency and country it needs itself.
     */
    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        settings = app.getDataSourceProvider().getSettingRepository();
        jackpots = app.getDataSourceProvider().getJackpotRepository();
    }

    /**
     * Runs after every test, so a user signed in by one test is gone for the next.
     */
    @After
    public void tearDown() {
        FirebaseAuth.getInstance().setCurrentUserForStandIn(null);
        TestSupport.reset();
    }

    /**
     * Every argument except the id, currency and two flags is fixed, and the id fills several
     * slots, so filter results can differ only by currency, default and exclusive.
     */
    private static BonusDTO bonus(String id, String currencyId, boolean isDefault, boolean isExclusive) {
        return new BonusDTO(id, id, null, 10, "c", currencyId, isDefault, isExclusive, "", id, "");
    }

    /**
     * Keeps input order, so the assertions below check the order of the filter's output as well as
     * its contents.
     */
    private static List<String> ids(List<BonusDTO> bonuses) {
        List<String> ids = new ArrayList<>();
        for (BonusDTO bonus : bonuses) {
            ids.add(bonus.id);
        }
        return ids;
    }

    private static List<String> casinoNames(List<CasinoAndBonusModel> models) {
        List<String> names = new ArrayList<>();
        for (CasinoAndBonusModel model : models) {
            names.add(model.casino.name);
        }
        return names;
    }

    /**
     * Sets a current user with the password provider; tests that call it run signed in.
     */
    private static void signIn() {
        FirebaseAuth.getInstance().setCurrentUserForStandIn(
                FirebaseUser.createForStandIn("password", "Ann", "ann@example.com", null, null));
    }

    /** Loads the sample data into the local database as a refresh does, in the given country. */
    private void loadSampleData(String countryCode) {
        // Currency and country are set before getLastUpdate starts the load, so the stored data is
        // read under them.
        settings.setSelectedCurrencyId("usd");
        settings.setSelectedLocationCountryCode(countryCode);
        jackpots.getLastUpdate();
        // Blocks until the update status LiveData holds 1; Integer.valueOf(1).equals also copes
        // with a null value while nothing has been posted yet.
        TestSupport.waitFor("sample data stored", () -> Integer.valueOf(1).equals(jackpots.getUpdateStatus().getValue()));
    }

    @Test
    public void bonusFilterKeepsMatchingAndCurrencylessBonusesFallsBackToDefaultsAndHidesExclusivesFromGuests() {
        BonusDTO usd = bonus("usd", "usd", false, false);
        BonusDTO eur = bonus("eur", "eur", false, false);
        BonusDTO eurDefault = bonus("eurDefault", "eur", true, false);
        BonusDTO none = bonus("none", null, false, false);
        BonusDTO noneExclusive = bonus("noneExclusive", "", false, true);
        BonusDTO usdExclusive = bonus("usdExclusive", "usd", false, true);
        BonusDTO gbpDefaultExclusive = bonus("gbpDefaultExclusive", "gbp", true, true);

        // An exact usd match exists, so usd and the currencyless bonus stay in input order and
        // both eur bonuses, even the default, drop out.
        assertEquals(Arrays.asList("usd", "none"),
                ids(new BonusFilter("usd", false).apply(Arrays.asList(usd, eur, eurDefault, none))));
        // Nothing matches usd exactly, so the default eurDefault is added after the currencyless
        // bonus, while plain eur still drops out.
        assertEquals(Arrays.asList("none", "eurDefault"),
                ids(new BonusFilter("usd", false).apply(Arrays.asList(eur, none, eurDefault))));
        // A matching exclusive bonus a guest may not see leaves the fallback open.
        assertEquals(Arrays.asList("eurDefault"),
                ids(new BonusFilter("usd", false).apply(Arrays.asList(usdExclusive, noneExclusive, eurDefault, gbpDefaultExclusive))));
        // With exclusives allowed, both matching exclusives show, and eurDefault is not added
        // because an exact match exists.
        assertEquals(Arrays.asList("usdExclusive", "noneExclusive"),
                ids(new BonusFilter("usd", true).apply(Arrays.asList(usdExclusive, noneExclusive, eurDefault))));
        // A null currency matches nothing, so only the defaults remain, the exclusive
        // gbpDefaultExclusive included since exclusives are allowed.
        assertEquals(Arrays.asList("eurDefault", "gbpDefaultExclusive"),
                ids(new BonusFilter(null, true).apply(Arrays.asList(eur, eurDefault, gbpDefaultExclusive))));
    }

    @Test
    public void countryDecidesWhichCasinosShowAndWhichProfileUrlPlayOpens() {
        // A second casino with a profile for Germany, beside Lucky Harbor's.
        Map<String, Object> germany = new HashMap<>();
        germany.put("name", "Germany");
        germany.put("value", "https://casinos.example.com/c05/de");
        // Written before loadSampleData, so the refresh stores this profile along with the sample
        // casinos.
        FirebaseDatabase.getInstance().getReference("casinos/c05/countries/DE").setValue(germany);
        signIn();
        // An empty country code is the no-country case checked first.
        loadSampleData("");
        TopCasinosViewModel viewModel = new TopCasinosViewModel(app);

        // No country: default casinos that are not drafts.
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Silver Crown Casino", "Northern Lights Casino"),
                casinoNames(CasinosTestSupport.await(jackpots.getTopCasinos())));

        // US: Silver Crown is restricted there, Star Palace (inverted) is shown only there, and
        // non-default casinos count too.
        settings.setSelectedLocationCountryCode("US");
        List<CasinoAndBonusModel> us = CasinosTestSupport.await(jackpots.getTopCasinos());
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Emerald Spins", "Star Palace", "Royal Draft Casino",
                "Northern Lights Casino"), casinoNames(us));
        // Index 2 in the US list is Star Palace, which has its own US profile under c03.
        assertEquals("https://casinos.example.com/c03/us", viewModel.getCasinoProfileUrl(us.get(2)));
        // Lucky Harbor has no US profile, so Play falls back to its plain c01 URL.
        assertEquals("https://casinos.example.com/c01", viewModel.getCasinoProfileUrl(us.get(0)));

        settings.setSelectedLocationCountryCode("DE");
        List<CasinoAndBonusModel> de = CasinosTestSupport.await(jackpots.getTopCasinos());
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Emerald Spins", "Silver Crown Casino", "Royal Draft Casino",
                "Northern Lights Casino"), casinoNames(de));
        assertEquals("https://casinos.example.com/c01/de", viewModel.getCasinoProfileUrl(de.get(0)));
        // Index 4 is Northern Lights, whose URL is the DE profile added at the start of this test.
        assertEquals("https://casinos.example.com/c05/de", viewModel.getCasinoProfileUrl(de.get(4)));
    }

    @Test
    public void tooltipShowsOnlyForUkAndGb() {
        TopCasinosViewModel topCasinos = new TopCasinosViewModel(app);
        BonusesViewModel bonuses = new BonusesViewModel(app);
        // Matching ignores case, and UK passes as well as GB.
        for (String code : Arrays.asList("UK", "GB", "gb")) {
            settings.setSelectedLocationCountryCode(code);
            assertTrue(code, topCasinos.isCountryAllowed() && bonuses.isCountryAllowed());
        }
        // The empty code and every other country are refused by both view models.
        for (String code : Arrays.asList("", "US", "DE", "UA")) {
            settings.setSelectedLocationCountryCode(code);
            assertFalse(code, topCasinos.isCountryAllowed() || bonuses.isCountryAllowed());
        }
        View label = new View(app);
        // An empty tooltip text shows no toast at all.
        TooltipView.show(label, "");
        assertNull(ShadowToast.getLatestToast());
        TooltipView.show(label, "Wagering 35x applies");
        assertEquals("Wagering 35x applies", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parsersSkipRecordsWithMissingValues() {
        // Each news record loses one value, and an empty fullArticleUrl counts as missing, as the
        // result of only n01 and n05 shows.
        FirebaseDatabase.getInstance().getReference("news/n02/source").setValue(null);
        FirebaseDatabase.getInstance().getReference("news/n03/publishDate").setValue(null);
        FirebaseDatabase.getInstance().getReference("news/n04/fullArticleUrl").setValue("");
        List<String> news = new ArrayList<>();
        for (NewsEntry entry : new NewsParser().parse(TestSupport.snapshot("news"))) {
            news.add(entry.id);
        }
        assertEquals(Arrays.asList("n01", "n05"), news);

        FirebaseDatabase.getInstance().getReference("casinos/c02/rating").setValue(null);
        FirebaseDatabase.getInstance().getReference("casinos/c03/isInverted").setValue(null);
        FirebaseDatabase.getInstance().getReference("casinos/c05/countries/NO/value").setValue("");
        List<String> casinos = new ArrayList<>();
        for (CasinoResponseEntry entry : new CasinoParser().parse(TestSupport.snapshot("casinos"))) {
            // Each entry reads as id, number of country profile URLs, then the first
            // restricted-country list; c012[GB] is c01 with two URLs and [GB].
            casinos.add(entry.id + entry.countryProfileUrls.size() + entry.restrictedCountries.get(0).countryCodes);
        }
        // c02 and c03 drop out for their missing values, while c05 stays despite its emptied NO
        // profile value.
        assertEquals(Arrays.asList("c012[GB]", "c040[]", "c051[]", "c060[AU]"), casinos);

        FirebaseDatabase.getInstance().getReference("bonuses/b01/amount").setValue(null);
        FirebaseDatabase.getInstance().getReference("bonuses/b02/title").setValue(null);
        FirebaseDatabase.getInstance().getReference("bonuses/b04/casinoId").setValue("");
        List<String> bonuses = new ArrayList<>();
        for (BonusEntry entry : new BonusParser().parse(TestSupport.snapshot("bonuses"))) {
            bonuses.add(entry.id + ":" + entry.code + ":" + entry.currencyId);
        }
        // b01, b02 and b04 drop out; code and currencyId may be null without dropping a bonus, as
        // b05 and b08 show.
        assertEquals(Arrays.asList("b03:CROWN50:usd", "b05:null:null", "b06:null:usd", "b07:NORTH25:eur",
                "b08:null:null", "b09:EMERALD1K:usd", "b10:null:eur"), bonuses);
    }

    @Test
    public void highestSortsBonusesAndJackpotsByAmountWherePopularKeepsStoredOrder() {
        signIn();
        loadSampleData("US");
        List<JackpotAndBonusesModel> popular = CasinosTestSupport.await(jackpots.getPopularAndBonuses());
        List<JackpotAndBonusesModel> highest = CasinosTestSupport.await(jackpots.getHighestAndBonuses());

        assertEquals(Arrays.asList("Golden Comet", "Arctic Fortune", "Neon Nights Mega"), jackpotNames(popular));
        // Golden Comet's bonuses in stored order; in the highest list the same jackpot, at index
        // 1, lists Emerald Spins first by amount.
        assertEquals(Arrays.asList("Lucky Harbor Casino", "Emerald Spins"), casinoNames(popular.get(0).bonuses));
        // Highest: biggest first bonus first, ties by current jackpot amount; bonuses biggest first.
        assertEquals(Arrays.asList("Dragon Vault Mega", "Golden Comet", "Neon Nights Mega", "Pharaoh's Treasury",
                "Arctic Fortune", "Jungle Crown"), jackpotNames(highest));
        assertEquals(Arrays.asList("Emerald Spins", "Lucky Harbor Casino"), casinoNames(highest.get(1).bonuses));
        // Arctic Fortune at index 4 has four bonuses, all sorted biggest first.
        assertEquals(Arrays.asList("Emerald Spins", "Lucky Harbor Casino", "Star Palace", "Northern Lights Casino"),
                casinoNames(highest.get(4).bonuses));
    }

    @Test
    public void aNewCountryLetsGoOfThePreviousCountrysCasinos() {
        // In-memory database, separate from the App's, closed at the end of the test.
        AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
        JackpotLocalAPI dao = database.jackpotDao();
        List<LiveData<?>> sources = new ArrayList<>();
        // Proxy that forwards every call to the real DAO and records each LiveData it returns, in
        // call order.
        JackpotLocalAPI recording = (JackpotLocalAPI) Proxy.newProxyInstance(JackpotLocalAPI.class.getClassLoader(),
                new Class<?>[]{JackpotLocalAPI.class}, (proxy, method, args) -> {
                    Object result = method.invoke(dao, args);
                    if (result instanceof LiveData) {
                        sources.add((LiveData<?>) result);
                    }
                    return result;
                });
        JobExecutor executor = new JobExecutor();
        // The repository reads through the recording proxy, while details, favorites, settings and
        // currency use the real objects.
        JackpotRepository repository = new JackpotRepository(executor, recording,
                new FirebaseJackpotNetAPI(executor, FirebaseDatabase.getInstance()), database.detailsDao(),
                new FirebaseDetailsNetAPI(executor, FirebaseDatabase.getInstance()), database.favoriteDao(), settings,
                app.getDataSourceProvider().getCurrencyRepository());
        // Observed forever, so only the repository itself can drop its sources for older
        // countries.
        repository.getTopCasinos().observeForever(casinos -> { });
        repository.getWhereToPlayCasinos("sw1").observeForever(casinos -> { });

        // Each pass changes the country once, and each list asks the DAO for a new source after
        // every change.
        for (String country : Arrays.asList("US", "DE")) {
            settings.setSelectedLocationCountryCode(country);
            settings.setCurrentLocationEnabled(false);
        }
        // Top casinos and where to play each asked for three casino lists; only the DE ones are observed.
        assertEquals(6, sources.size());
        for (int i = 0; i < sources.size(); i++) {
            // Only sources 4 and 5, the last pair, may keep observers; the four from the first
            // load and from US must have been released.
            assertEquals("source " + i, i >= 4, sources.get(i).hasObservers());
        }
        // Closed here because the in-memory database was built only for this test.
        database.close();
    }

    /**
     * Keeps model order, so ordering assertions compare jackpot names position by position.
     */
    private static List<String> jackpotNames(List<JackpotAndBonusesModel> models) {
        List<String> names = new ArrayList<>();
        for (JackpotAndBonusesModel model : models) {
            names.add(model.jackpot.name);
        }
        return names;
    }
}
