/*
 * Tests the rules under the jackpot screens one piece at a time: the Firebase parsers, the jackpot
 * network API, the sort comparators, currency conversion and formatting, the mini chart, the two
 * mappers, the job executor, and how repositories let go of their requests. Parser inputs are
 * written into the database with HomeTestSupport.snapshot under test/ paths and read back in the
 * form the parsers receive, while the network and repository tests read the sample data already
 * there. Each UnitsFormatterImpl gets currency rates with the US dollar at 1 and marked default.
 * tearDown calls TestSupport.reset after every test.
 */
package com.elrodex;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;

import com.elrodex.core.executor.JobExecutor;
import com.elrodex.data.local.AppDatabase;
import com.elrodex.data.net.jackpot.FirebaseJackpotNetAPI;
import com.elrodex.data.net.location_country.FirebaseLocationCountryNetAPI;
import com.elrodex.data.net.news.FirebaseNewsNetAPI;
import com.elrodex.data.repository.location_country.LocationCountryRepository;
import com.elrodex.data.repository.news.NewsRepository;
import com.elrodex.data.repository.settings.SettingsDataSource;
import com.elrodex.entity.Response;
import com.elrodex.entity.dto.CurrencyDTO;
import com.elrodex.entity.dto.JackpotAndFavoritesDTO;
import com.elrodex.entity.dto.JackpotDTO;
import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.entry.BonusEntry;
import com.elrodex.entity.entry.CasinoResponseEntry;
import com.elrodex.entity.entry.JackpotEntry;
import com.elrodex.entity.entry.JackpotResponseEntry;
import com.elrodex.entity.entry.LocationCountryEntry;
import com.elrodex.entity.entry.NewsEntry;
import com.elrodex.entity.mapper.dto.JackpotDTOMapper;
import com.elrodex.entity.mapper.model.JackpotModelMapper;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.entity.model.comparator.JackpotAmountComparator;
import com.elrodex.entity.model.comparator.JackpotFrequencyComparator;
import com.elrodex.entity.model.comparator.JackpotWinComparator;
import com.elrodex.entity.parser.BonusParser;
import com.elrodex.entity.parser.CasinoParser;
import com.elrodex.entity.parser.JackpotParser;
import com.elrodex.entity.parser.LastUpdateParser;
import com.elrodex.presentation.formatter.UnitsFormatterImpl;
import com.elrodex.presentation.widget.JackpotStatsChartManager;
import com.elrodex.presentation.widget.PeriodFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.elrodex.HomeTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the Home, Jackpots and Favourites tabs and the data refresh rest on. */
@RunWith(RobolectricTestRunner.class)
public class JackpotRulesTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void jackpotParserSkipsAJackpotWithARequiredValueMissing_keepsZeroes_andFallsBackToTheLogo() {
        // Zero amounts are valid, so currentAmount 0 must not be read as missing.
        Map<String, Object> complete = jackpot("a", "Zero Hero");
        complete.put("currentAmount", 0);
        Map<String, Object> noAmount = jackpot("b", "No Amount");
        // Without yesterdayAmount, b is incomplete and gets skipped, as does c with its empty
        // name.
        noAmount.remove("yesterdayAmount");
        Map<String, Object> emptyName = jackpot("c", "");
        Map<String, Object> node = new HashMap<>();
        node.put("a", complete);
        node.put("b", noAmount);
        node.put("c", emptyName);

        // Three jackpots go in and one comes out, so the node's map order does not matter.
        List<JackpotEntry> entries = new JackpotParser().parse(snapshot("test/jackpots", node));

        assertEquals(1, entries.size());
        assertEquals("Zero Hero", entries.get(0).name);
        assertEquals(0, entries.get(0).currentAmount, 0);
        // The map has no thumbnail key, so the thumbnail URL falls back to logoUrl.
        assertEquals("logo-a", entries.get(0).logoThumbnailUrl);
        assertEquals("sw-a", entries.get(0).softwareId);
    }

    @Test
    public void casinoParserSkipsACasinoWithoutRating_keepsKeysOfItsCountriesAndSoftware_dropsAnIncompleteProfile() {
        Map<String, Object> casino = new HashMap<>();
        casino.put("id", "c1");
        casino.put("name", "Harbor");
        casino.put("logoUrl", "logo");
        casino.put("rating", 4);
        casino.put("profileUrl", "https://c1");
        casino.put("isDefault", true);
        casino.put("isDraft", false);
        casino.put("isInverted", false);
        // Maps of code to true; the parser keeps only the keys, as the GB, US list below shows.
        casino.put("restrictedCountries", Map.of("GB", true, "US", true));
        casino.put("software", Map.of("sw1", true));
        // FR has an empty profile URL, so only DE becomes a country profile.
        casino.put("countries", Map.of("DE", Map.of("name", "Germany", "value", "https://c1/de"),
                "FR", Map.of("name", "France", "value", "")));
        Map<String, Object> unrated = new HashMap<>(casino);
        unrated.put("id", "c2");
        // The copy differs from c1 only in its id and the missing rating, so the rating alone
        // decides that it is dropped.
        unrated.remove("rating");

        List<CasinoResponseEntry> casinos = new CasinoParser().parse(snapshot("test/casinos", Map.of("c1", casino, "c2", unrated)));

        assertEquals(1, casinos.size());
        CasinoResponseEntry entry = casinos.get(0);
        assertEquals(4, entry.rating);
        assertEquals(Arrays.asList("GB", "US"), entry.restrictedCountries.get(0).countryCodes);
        assertEquals(Collections.singletonList("sw1"), entry.software.get(0).softwareIds);
        assertEquals(1, entry.countryProfileUrls.size());
        assertEquals("DE", entry.countryProfileUrls.get(0).countryCode);
        assertEquals("https://c1/de", entry.countryProfileUrls.get(0).profileUrl);
    }

    @Test
    public void bonusParserKeepsABonusWithoutCodeOrCurrencyAndWithAnEmptyTooltip_skipsOneWithoutTitle() {
        Map<String, Object> plain = new HashMap<>();
        plain.put("id", "b1");
        plain.put("name", "Spins");
        plain.put("amount", 50);
        plain.put("casinoId", "c1");
        plain.put("isDefault", true);
        plain.put("isExclusive", false);
        // An empty tooltip and description are kept as empty strings, while the missing code and
        // currencyId come back as null.
        plain.put("tooltipText", "");
        plain.put("title", "50 free spins");
        plain.put("description", "");
        Map<String, Object> untitled = new HashMap<>(plain);
        untitled.put("id", "b2");
        // Without a title, b2 is skipped.
        untitled.remove("title");

        List<BonusEntry> bonuses = new BonusParser().parse(snapshot("test/bonuses", Map.of("b1", plain, "b2", untitled)));

        assertEquals(1, bonuses.size());
        assertEquals("b1", bonuses.get(0).id);
        assertNull(bonuses.get(0).code);
        assertNull(bonuses.get(0).currencyId);
        assertEquals(50, bonuses.get(0).amount, 0);
        assertEquals("", bonuses.get(0).tooltipText);
    }

    @Test
    public void lastUpdateParserGivesEveryRequestedTableATime_zeroWhenMissing() {
        // Only tables named in the call are returned: news, present in the node, is left out, and
        // casinos, absent, gets 0.
        Map<String, Long> times = new LastUpdateParser().parse(
                snapshot("test/tableUpdates", Map.of("jackpots", 1797487200000L, "news", 5L)), "jackpots", "casinos");

        assertEquals(Map.of("jackpots", 1797487200000L, "casinos", 0L), times);
    }

    @Test
    public void everyJackpotsReadEndsOnItsOwnLiveData_missingBonusesOrCasinosEndItAsNotFound() {
        FirebaseJackpotNetAPI netAPI = new FirebaseJackpotNetAPI(new JobExecutor(), FirebaseDatabase.getInstance());
        // Two reads started back to back on one API object; each must end on its own LiveData with
        // status 1, so neither overwrites the other.
        LiveData<Response<JackpotResponseEntry>> first = netAPI.getJackpots();
        LiveData<Response<JackpotResponseEntry>> second = netAPI.getJackpots();
        assertEquals(1, finalStatus(first));
        assertEquals(1, finalStatus(second));
        // The sample data holds six casinos.
        assertEquals(6, first.getValue().data.casinoEntries.size());

        // Removing the bonuses node, and then the casinos node, ends a read with status 3 rather
        // than an empty success.
        FirebaseDatabase.getInstance().getReference("bonuses").setValue(null);
        assertEquals(3, finalStatus(netAPI.getJackpots()));
        FirebaseDatabase.getInstance().getReference("casinos").setValue(null);
        assertEquals(3, finalStatus(netAPI.getJackpots()));
    }

    @Test
    public void theThreeSortOrdersPutTheLargestAmountsAsShownAndTheMostFrequentWinsFirst() {
        SettingsDataSource settings = ((App) RuntimeEnvironment.getApplication()).getDataSourceProvider().getSettingRepository();
        UnitsFormatterImpl formatter = new UnitsFormatterImpl();
        // Rates are units per US dollar: usd at 1 is the default, gbp at 0.79.
        formatter.updateCurrencies(Arrays.asList(new CurrencyDTO("usd", "US Dollar", "USD", true, 1),
                new CurrencyDTO("gbp", "British Pound", "GBP", false, 0.79)), settings);
        // The model arguments are the amount, the biggest win and the time between wins.
        JackpotModel small = model("small", 10, 300, 1000);
        // 25 GBP is shown as $31.65 and 250 GBP as $316.46.
        JackpotModel middle = model("middle", 25, 250, 3000);
        // Only middle is priced in pounds, so the comparators must convert before comparing: 25 /
        // 0.79 ≈ 31.65 beats large's 30.
        middle.currencyId = "gbp";
        JackpotModel large = model("large", 30, 200, 2000);
        List<JackpotModel> list = new ArrayList<>(Arrays.asList(middle, small, large));

        // reverseOrder puts the largest first: middle ($31.65), large ($30), small ($10).
        list.sort(Collections.reverseOrder(new JackpotAmountComparator(formatter)));
        assertEquals(Arrays.asList(middle, large, small), list);
        // By biggest win, middle's 250 GBP ($316.46) beats small's $300 and large's $200.
        list.sort(Collections.reverseOrder(new JackpotWinComparator(formatter)));
        assertEquals(Arrays.asList(middle, small, large), list);
        // winFrequency is the time between wins: the shortest comes first, as the view models sort.
        list.sort(new JackpotFrequencyComparator());
        // Gaps of 1000, 2000 and 3000 ms give small, large, middle.
        assertEquals(Arrays.asList(small, large, middle), list);
    }

    @Test
    public void unitsFormatterConvertsBetweenCurrencies_picksTheDefaultCurrency_andFormatsUS() {
        SettingsDataSource settings = ((App) RuntimeEnvironment.getApplication()).getDataSourceProvider().getSettingRepository();
        UnitsFormatterImpl formatter = new UnitsFormatterImpl();
        formatter.updateCurrencies(Arrays.asList(new CurrencyDTO("usd", "US Dollar", "USD", true, 1),
                new CurrencyDTO("eur", "Euro", "EUR", false, 0.92),
                new CurrencyDTO("gbp", "British Pound", "GBP", false, 0.79)), settings);

        // updateCurrencies stores the currency marked default as the selected one, both in the
        // settings and in the formatter.
        assertEquals("usd", settings.getSelectedCurrencyId());
        assertEquals("usd", formatter.getCurrentCurrencyId());
        // Conversion divides by the source rate and multiplies by the target rate: 92 / 0.92 × 1 =
        // 100.
        assertEquals(100, formatter.exchangeCurrencyFrom("eur", 92), 1e-9);
        // Two decimals, rounded, with US grouping: 1234.567 becomes $1,234.57.
        assertEquals("$1,234.57", formatter.formatInCurrentCurrency(1234.567));

        formatter.setCurrentCurrencyId("gbp");
        // 100 / 1 × 0.79 = 79.
        assertEquals(79, formatter.exchangeCurrencyFrom("usd", 100), 1e-9);
        // An unknown source currency is treated as rate 1, which gives the same 79.
        assertEquals(79, formatter.exchangeCurrencyFrom("unknown", 100), 1e-9);
        // 100 / 0.92 × 0.79 = 85.869565…
        assertEquals(85.869565, formatter.exchangeCurrencyFrom("eur", 100), 1e-6);
        assertEquals("£85.87", formatter.formatInCurrentCurrency(85.869565));
        // Formats in a named currency with the given number of digits; 0 rounds 1234.6 up to
        // €1,235.
        assertEquals("€1,235", formatter.formatInCurrency("eur", 1234.6, 0));
        // The percentage carries no sign, so -0.0027 prints as 0.27%.
        assertEquals("0.27%", formatter.formatInPercent(-0.0027));
    }

    @Test
    public void miniChartLabelsItsLimitLinesInTheChosenCurrency_andKeepsADayFromBeforeMidnightInOrder() {
        SettingsDataSource settings = ((App) RuntimeEnvironment.getApplication()).getDataSourceProvider().getSettingRepository();
        UnitsFormatterImpl formatter = new UnitsFormatterImpl();
        // At 0.92 euros per dollar, the entries' 92, 184 and 138 EUR become 100, 200 and 150 USD.
        formatter.updateCurrencies(Arrays.asList(new CurrencyDTO("usd", "US Dollar", "USD", true, 1),
                new CurrencyDTO("eur", "Euro", "EUR", false, 0.92)), settings);
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        // Twenty hours of amounts in euros, from two hours before today's UTC midnight.
        float start = PeriodFormatter.getStartTime(0) - 2 * 3_600_000L;
        List<Entry> entries = new ArrayList<>(Arrays.asList(new Entry(start, 92),
                new Entry(start + 10 * 3_600_000L, 184), new Entry(start + 20 * 3_600_000L, 138)));
        // updateChart gets the raw euro amounts and the currency id, so the conversion happens
        // inside the manager.
        new JackpotStatsChartManager(formatter, chart, new PeriodFormatter()).updateChart(entries, "eur");

        List<String> labels = new ArrayList<>();
        for (LimitLine line : chart.getAxisRight().getLimitLines()) {
            labels.add(line.getLabel());
        }
        // The limit line labels, in the chart's own order, carry the converted values formatted as
        // dollars.
        assertEquals(Arrays.asList("$100.00", "$200.00", "$150.00"), labels);
        List<Entry> shown = chart.getData().getDataSets().get(0).getValues();
        // The first point keeps its time from before midnight and is not moved into today.
        assertEquals(start, shown.get(0).getX(), 0);
        // Points must never go backwards in time.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getX() <= shown.get(i).getX());
        }
        // The x axis starts no later than the first point, so that point is not cut off.
        assertTrue(chart.getXChartMin() <= start);
    }

    @Test
    public void jackpotDtoMapperWorksOutTheChangeSinceYesterday() {
        List<JackpotDTO> dtos = new JackpotDTOMapper().map(Arrays.asList(
                entry("up", 110, 100), entry("down", 5303995.4, 5318592.31), entry("fromZero", 50, 0), entry("same", 7, 7)));

        // The change is current minus yesterday, and the percentage is the change over yesterday:
        // 10 / 100 = 0.1.
        assertEquals(10, dtos.get(0).yesterdayChange, 0);
        assertEquals(0.1, dtos.get(0).yesterdayChangePercent, 0);
        // 5,303,995.40 − 5,318,592.31 = −14,596.91; over yesterday that is about −0.002744, so the
        // exact −0.0027 expected shows the percentage is rounded to four places.
        assertEquals(-14596.91, dtos.get(1).yesterdayChange, 1e-9);
        assertEquals(-0.0027, dtos.get(1).yesterdayChangePercent, 0);
        // With yesterday at 0, any rise gives a percentage of 1.
        assertEquals(1, dtos.get(2).yesterdayChangePercent, 0);
        // Equal amounts give 0.
        assertEquals(0, dtos.get(3).yesterdayChangePercent, 0);
        // The id, currency and software are copied over from the entry.
        assertEquals("jp-up", dtos.get(0).id);
        assertEquals("usd", dtos.get(0).currencyId);
        assertEquals("sw", dtos.get(0).softwareId);
    }

    @Test
    public void jackpotModelMapperMarksFavourites_defaultsTheSoftwareName_andWorksOutWinStatistics() {
        JackpotAndFavoritesDTO favourite = dto("jp1");
        // A set jackpotId is what marks the favourite; the plain dto leaves it unset.
        favourite.jackpotId = "jp1";
        favourite.softwareName = "Starforge Gaming";
        long now = System.currentTimeMillis();
        // Oldest first, as the lists' winnings come from the local store.
        favourite.winnings = Arrays.asList(new WinningDTO("w1", "jp1", 600, now - 7000),
                new WinningDTO("w2", "jp1", 900, now - 4000), new WinningDTO("w3", "jp1", 300, now - 1000));
        // No jackpotId, no softwareName and no winnings.
        JackpotAndFavoritesDTO plain = dto("jp2");

        List<JackpotModel> models = new JackpotModelMapper().map(Arrays.asList(favourite, plain));

        JackpotModel model = models.get(0);
        assertTrue(model.isFavorite);
        assertEquals("Starforge Gaming", model.softwareName);
        assertEquals(1234.5, model.currentAmount, 0);
        assertEquals("usd", model.currencyId);
        StatisticModel statistic = model.statistic;
        // Three wins of 600, 900 and 300 give biggest 900, smallest 300 and mean 600; gaps of 3000
        // ms each give a winFrequency of 3000.
        assertEquals(3, statistic.winningCount);
        assertEquals(900, statistic.biggestWin, 0);
        assertEquals(300, statistic.smallestWin, 0);
        assertEquals(600, statistic.averageWin, 0);
        assertEquals(3000, statistic.winFrequency);

        assertFalse(models.get(1).isFavorite);
        // A missing software name becomes the empty string, and no winnings give a count of 0.
        assertEquals("", models.get(1).softwareName);
        assertEquals(0, models.get(1).statistic.winningCount);
    }

    private static int finalStatus(LiveData<Response<JackpotResponseEntry>> jackpots) {
        // Status 0 means the read is still running; any other value is its end.
        TestSupport.waitFor("jackpots read ended", () -> jackpots.getValue().status != 0);
        return jackpots.getValue().status;
    }

    @Test
    public void aBackgroundJobThatThrowsReachesTheUncaughtExceptionHandler() {
        // The previous default handler is saved and put back in finally, so later tests keep it
        // even if the wait fails.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> caught = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught.add(e));
        try {
            // execute returns at once; the throw happens on the executor's thread, where only the
            // default handler sees it.
            new JobExecutor().execute(() -> {
                throw new IllegalStateException("job failed");
            });
            TestSupport.waitFor("failure reported", () -> !caught.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void aRefreshLetsGoOfEachRequestOnceItEnds() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A fresh in-memory Room database for this test, closed at the end.
        AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
        SettingsDataSource settings = app.getDataSourceProvider().getSettingRepository();
        // The overrides below append every LiveData the network APIs hand out.
        List<LiveData<?>> requests = new ArrayList<>();
        NewsRepository news = new NewsRepository(new JobExecutor(), database.newsDao(),
                new FirebaseNewsNetAPI(new JobExecutor(), FirebaseDatabase.getInstance()) {
                    @Override
                    public LiveData<Response<List<NewsEntry>>> getNews() {
                        return record(requests, super.getNews());
                    }

                    @Override
                    public LiveData<Response<Map<String, Long>>> getLastUpdate(String... tables) {
                        return record(requests, super.getLastUpdate(tables));
                    }
                }, settings);
        LocationCountryRepository countries = new LocationCountryRepository(new JobExecutor(), database.locationCountryDao(),
                new FirebaseLocationCountryNetAPI(new JobExecutor(), FirebaseDatabase.getInstance()) {
                    @Override
                    public LiveData<Response<List<LocationCountryEntry>>> getLocationCountries() {
                        return record(requests, super.getLocationCountries());
                    }
                }, settings);

        // Both refreshes run at once; the wait ends only when each update status is 1.
        news.getLastUpdate();
        countries.getLastUpdate();
        TestSupport.waitFor("news and countries stored", () -> Integer.valueOf(1).equals(news.getUpdateStatus().getValue())
                && Integer.valueOf(1).equals(countries.getUpdateStatus().getValue()));
        // The news table-update check and both downloads.
        assertEquals(3, requests.size());
        for (LiveData<?> request : requests) {
            // Once a request has ended, the repository must have removed its observer from it.
            assertFalse(request.hasObservers());
        }
        database.close();
    }

    /**
     * Returns the request unchanged, so the overrides only record what the real API returns.
     */
    private static <T> LiveData<T> record(List<LiveData<?>> requests, LiveData<T> request) {
        requests.add(request);
        return request;
    }

    /**
     * A complete jackpot node with every field the parser requires but no thumbnail URL.
     */
    private static Map<String, Object> jackpot(String id, String name) {
        Map<String, Object> jackpot = new HashMap<>();
        jackpot.put("id", id);
        jackpot.put("name", name);
        jackpot.put("currencyId", "usd");
        jackpot.put("logoUrl", "logo-" + id);
        jackpot.put("softwareId", "sw-" + id);
        jackpot.put("isPicked", true);
        jackpot.put("currentAmount", 100.5);
        jackpot.put("yesterdayAmount", 99);
        jackpot.put("modifiedDate", 1797508800000L);
        return jackpot;
    }

    private static JackpotEntry entry(String name, double current, double yesterday) {
        // Only the current and yesterday amounts vary; the other fields stay fixed so the mapper's
        // copy of id, currency and software can be checked.
        return new JackpotEntry("jp-" + name, name, "usd", false, current, yesterday, 0, "logo", "thumb", "sw");
    }

    private static JackpotAndFavoritesDTO dto(String id) {
        JackpotAndFavoritesDTO dto = new JackpotAndFavoritesDTO();
        dto.jackpot = new JackpotDTO(id, "Name " + id, "logo", "thumb", 1234.5, 1200, 34.5, 0.0288, "sw1", "usd", true, 0);
        return dto;
    }

    private static JackpotModel model(String name, double amount, double biggestWin, long winFrequency) {
        // Each model has a single win whose amount serves as biggest, smallest and average.
        return new JackpotModel(name, name, "logo", "thumb", amount, 0, 0, "sw", "Soft", "usd", false, "", false, false,
                new StatisticModel(1, biggestWin, biggestWin, biggestWin, winFrequency, 0, 0));
    }
}
