/*
 * Checks the detail rules below the screens: win statistics from the winnings, their text and
 * heat-meter forms, and the signed and coloured yesterday change. It also covers chart periods and
 * their start times, and the x-axis labels ChartManager chooses for a given span. On the data side
 * it tests FirebaseDetailsNetAPI reads, how DetailsRepository asks only for missing amounts, DAO
 * refreshes, and video id extraction. Storage tests use a Room in-memory database that tearDown
 * closes. The chart label test sets the default time zone to UTC, and tearDown restores it.
 * Several tests wrap FirebaseDetailsNetAPI in an anonymous subclass to record which reads the
 * repository makes.
 */
package com.elrodex;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.elrodex.core.executor.JobExecutor;
import com.elrodex.data.local.AppDatabase;
import com.elrodex.data.local.details.DetailsDao;
import com.elrodex.data.net.details.FirebaseDetailsNetAPI;
import com.elrodex.data.repository.details.DetailsRepository;
import com.elrodex.entity.Response;
import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.entry.AmountEntry;
import com.elrodex.entity.entry.DetailsResponseEntry;
import com.elrodex.entity.entry.JackpotWinningsResponseEntry;
import com.elrodex.entity.mapper.dto.DetailsDTOMapper;
import com.elrodex.entity.mapper.model.DetailsModelMapper;
import com.elrodex.entity.mapper.model.StatisticModelMapper;
import com.elrodex.entity.model.StatisticModel;
import com.elrodex.entity.model.WinningModel;
import com.elrodex.entity.parser.DetailsParser;
import com.elrodex.presentation.activity.WinningsActivity;
import com.elrodex.presentation.widget.ChartManager;
import com.elrodex.presentation.widget.PeriodFormatter;
import com.elrodex.view.model.DetailsViewModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsRulesTest {

    /**
     * One day in milliseconds, used to build spans and timestamps.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Captured when the class loads, so tearDown can undo the UTC default set by the label test.
     */
    private static final TimeZone DEFAULT_ZONE = TimeZone.getDefault();

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Set by inMemoryDao and closed in tearDown.
     */
    private AppDatabase memoryDatabase;

    @After
    public void tearDown() {
        if (memoryDatabase != null) {
            memoryDatabase.close();
        }
        TimeZone.setDefault(DEFAULT_ZONE);
        TestSupport.reset();
    }

    @Test
    public void winStatisticsAreTakenFromTheWinningsNewestFirst() {
        long now = System.currentTimeMillis();
        // Winnings at 10, 40 and 70 days ago. The average is (300+100+200)/3 = 200. The frequency
        // is the 60 days from oldest to newest over 2 gaps, which is 30 days. Time since the last
        // win is 10 days, and the best time to play is 30 − 10 = 20 days.
        StatisticModel stats = new StatisticModelMapper().map(Arrays.asList(
                new WinningDTO("w3", "jp", 300, now - 10 * DAY),
                new WinningDTO("w1", "jp", 100, now - 40 * DAY),
                new WinningDTO("w2", "jp", 200, now - 70 * DAY)));
        assertEquals(3, stats.winningCount);
        assertEquals(200, stats.averageWin, 0);
        assertEquals(300, stats.biggestWin, 0);
        assertEquals(100, stats.smallestWin, 0);
        assertEquals(30 * DAY, stats.winFrequency);
        // The 1000 ms tolerance covers the time between computing now here and inside the mapper.
        assertEquals(10 * DAY, stats.timeSinceLastWin, 1000);
        assertEquals(20 * DAY, stats.bestTimeToPlay, 1000);

        StatisticModel single = new StatisticModelMapper().map(Collections.singletonList(new WinningDTO("w", "jp", 50, now - 3 * DAY)));
        assertEquals(50, single.averageWin, 0);
        // A single win has no gap, so frequency and best time are both 0.
        assertEquals(0, single.winFrequency);
        assertEquals(0, single.bestTimeToPlay);
        // An empty list maps to a model with every field 0.
        assertEquals(new StatisticModel(0, 0, 0, 0, 0, 0, 0), new StatisticModelMapper().map(new ArrayList<>()));
    }

    @Test
    public void winStatisticsReadAsDaysNowOrNoDataAndGradeTheHeatMeter() {
        DetailsViewModel viewModel = new DetailsViewModel(app);
        assertEquals("30 days", viewModel.formatDays(30 * DAY));
        // One and a half days reads "1 day": the count is whole days, singular for one.
        assertEquals("1 day", viewModel.formatDays(DAY + DAY / 2));
        assertEquals("No data", viewModel.formatDays(0));
        assertEquals("20 days", viewModel.formatBestTimeToPlay(30 * DAY, 20 * DAY + 5));
        // A negative best time is already due, so it reads "Now".
        assertEquals("Now", viewModel.formatBestTimeToPlay(30 * DAY, -5 * DAY));
        // A zero frequency means no statistics, whatever the best time.
        assertEquals("No data", viewModel.formatBestTimeToPlay(0, 20 * DAY));

        // Time since the last win as a share of the period, in fifths; no wins is cold, a period
        // under two days is hot.
        assertEquals(R.drawable.ic_heat_meter_0_20, heat(viewModel, 30 * DAY, DAY, 10 * DAY));
        assertEquals(R.drawable.ic_heat_meter_20_40, heat(viewModel, 30 * DAY, 3 * DAY, 10 * DAY));
        assertEquals(R.drawable.ic_heat_meter_40_60, heat(viewModel, 30 * DAY, 5 * DAY, 10 * DAY));
        assertEquals(R.drawable.ic_heat_meter_60_80, heat(viewModel, 30 * DAY, 7 * DAY, 10 * DAY));
        assertEquals(R.drawable.ic_heat_meter_80_100, heat(viewModel, 30 * DAY, 9 * DAY, 10 * DAY));
        assertEquals(R.drawable.ic_heat_meter_80_100, heat(viewModel, 30 * DAY, 9 * DAY, DAY + DAY / 2));
        assertEquals(R.drawable.ic_heat_meter_0_20, heat(viewModel, 0, 9 * DAY, 10 * DAY));
    }

    @Test
    public void yesterdayChangeIsSignedAndColouredByItsDirection() {
        DetailsViewModel viewModel = new DetailsViewModel(app);
        int green = ContextCompat.getColor(app, R.color.colorGreen);
        int red = ContextCompat.getColor(app, R.color.colorRed);
        // The arguments are the current amount, the change and its fraction. A fraction of 0.025
        // prints as 2.50%. A non-negative change is green, and a zero change has no sign.
        assertChange("+$1,500.25 (+2.50%)", green, viewModel.formatChange(61_500, 1_500.25, 0.025));
        assertChange("-$1,500.25 (-2.50%)", red, viewModel.formatChange(61_500, -1_500.25, -0.025));
        assertChange("$0.00 (0.00%)", green, viewModel.formatChange(61_500, 0, 0));
        // A current amount of 0 gives "No data" in black, whatever the change.
        assertChange("No data", ContextCompat.getColor(app, R.color.colorBlack), viewModel.formatChange(0, 1_500.25, 0.025));
    }

    @Test
    public void chartFiltersMapToTheSevenPeriodsAndTheirStartTimes() {
        DetailsViewModel viewModel = new DetailsViewModel(app);
        int[] buttons = {R.id.fragment_jackpot_details_chart_filter_one_day, R.id.fragment_jackpot_details_chart_filter_five_days,
                R.id.fragment_jackpot_details_chart_filter_one_month, R.id.fragment_details_chart_filter_three_months,
                R.id.fragment_jackpot_details_chart_filter_six_months, R.id.fragment_jackpot_details_chart_filter_one_year,
                R.id.fragment_jackpot_details_chart_filter_max};
        for (int period = 0; period < buttons.length; period++) {
            // getChartPeriod also remembers the button, which getChartFilterCheckedId returns
            // afterwards.
            assertEquals(period, viewModel.getChartPeriod(buttons[period]));
            assertEquals(buttons[period], viewModel.getChartFilterCheckedId());
        }

        // Period 0 starts at today's UTC midnight, exactly.
        Calendar today = utcNow();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertEquals(today.getTimeInMillis(), PeriodFormatter.getStartTime(0));
        // Periods 1–5 start now minus their span. The 5-second tolerance covers the time between
        // the two calls.
        assertStart(utcNow(), Calendar.DATE, -5, PeriodFormatter.getStartTime(1));
        assertStart(utcNow(), Calendar.MONTH, -1, PeriodFormatter.getStartTime(2));
        assertStart(utcNow(), Calendar.MONTH, -3, PeriodFormatter.getStartTime(3));
        assertStart(utcNow(), Calendar.MONTH, -6, PeriodFormatter.getStartTime(4));
        assertStart(utcNow(), Calendar.YEAR, -1, PeriodFormatter.getStartTime(5));
        Calendar max = utcNow();
        // The max period keeps today's date and time but in 1970.
        max.set(Calendar.YEAR, 1970);
        assertEquals(max.getTimeInMillis(), PeriodFormatter.getStartTime(6), 5_000);
    }

    @Test
    public void eachDetailsAmountsAndWinningsReadAnswersTheCallThatMadeIt() {
        FirebaseDetailsNetAPI netAPI = new FirebaseDetailsNetAPI(new JobExecutor(), FirebaseDatabase.getInstance());
        LiveData<Response<DetailsResponseEntry>> jp01 = netAPI.getDetails("jp01");
        LiveData<Response<DetailsResponseEntry>> unknown = netAPI.getDetails("unknown");
        LiveData<Response<List<AmountEntry>>> max = netAPI.getAmounts("jp01", PeriodFormatter.getStartTime(6), System.currentTimeMillis());
        LiveData<Response<List<AmountEntry>>> before1970 = netAPI.getAmounts("jp02", 0, 1);
        LiveData<Response<JackpotWinningsResponseEntry>> winnings = netAPI.getWinnings();
        LiveData<Response<JackpotWinningsResponseEntry>> winningsAgain = netAPI.getWinnings();
        List<LiveData<? extends Response<?>>> all = Arrays.asList(jp01, unknown, max, before1970, winnings, winningsAgain);
        // Each LiveData is polled until its status is non-zero, so a read that never answers fails
        // the wait.
        TestSupport.waitFor("every read answered", () -> all.stream().allMatch(data -> data.getValue().status != 0));

        assertEquals(1, jp01.getValue().status);
        assertEquals("jp01", jp01.getValue().data.details.jackpotId);
        // An unknown jackpot and a range with no amounts both answer with status 3 rather than
        // staying unanswered.
        assertEquals(3, unknown.getValue().status);
        assertEquals(1, max.getValue().status);
        assertTrue(max.getValue().data.size() > 0);
        assertEquals(3, before1970.getValue().status);
        assertEquals(1, winnings.getValue().status);
        // Two winnings reads made back to back each get their own answer.
        assertEquals(1, winningsAgain.getValue().status);
    }

    @Test
    public void aPeriodAsksTheDatabaseOnlyForTheAmountsOlderThanTheStoredOnes() {
        List<long[]> asked = new ArrayList<>();
        // Records the from/to of every amounts read the repository makes, then passes it on
        // unchanged.
        FirebaseDetailsNetAPI netAPI = new FirebaseDetailsNetAPI(new JobExecutor(), FirebaseDatabase.getInstance()) {
            @Override
            public LiveData<Response<List<AmountEntry>>> getAmounts(String jackpotId, long from, long to) {
                asked.add(new long[]{from, to});
                return super.getAmounts(jackpotId, from, to);
            }
        };
        DetailsRepository repository = new DetailsRepository(new JobExecutor(), inMemoryDao(), netAPI);
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> amounts = (Map<String, Map<String, Object>>) TestSupport.readDatabase("amounts/jp01");

        long oneMonth = PeriodFormatter.getStartTime(2);
        long now = System.currentTimeMillis();
        // With nothing stored, one month asks for the whole window up to now.
        show(repository, oneMonth, sampleDates(amounts, oneMonth));
        assertEquals(1, asked.size());
        assertEquals(oneMonth, asked.get(0)[0]);
        assertEquals(now, asked.get(0)[1], 5_000);

        // The oldest stored date, taken back from float to long.
        long oldestStored = (long) (float) sampleDates(amounts, oneMonth).first();
        long oneYear = PeriodFormatter.getStartTime(5);
        show(repository, oneYear, sampleDates(amounts, oneYear));
        assertEquals(2, asked.size());
        assertEquals(oneYear, asked.get(1)[0]);
        // After one month is stored, one year asks only up to just before the oldest stored point.
        // The 200 s tolerance covers float rounding of millisecond timestamps, whose float step is
        // 131072 ms at current-era values.
        assertEquals(oldestStored - 1, asked.get(1)[1], 200_000);

        long fiveDays = PeriodFormatter.getStartTime(1);
        show(repository, fiveDays, sampleDates(amounts, fiveDays));
        // Five days lies inside what is already stored, so no new read is made and the count stays
        // 2.
        assertEquals(2, asked.size());
    }

    @Test
    public void chartXAxisLabelsFollowTheSpanOfTheData() {
        // Labels are formatted in the default zone, so UTC makes the expected strings fixed.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // 20 days: 3 labels, the month only where it changes.
        assertEquals(Arrays.asList("Mar 30", "Apr 4", "9"), xLabels(utc(2026, Calendar.MARCH, 25, 12), 20 * DAY));
        // 99 days: 2 labels, the year only where it changes.
        assertEquals(Arrays.asList("Nov 2025", "Dec"), xLabels(utc(2025, Calendar.OCTOBER, 1, 12), 99 * DAY));
        // over a year: 4 labels with month and year.
        assertEquals(Arrays.asList("Mar 2025", "Jun 2025", "Aug 2025", "Nov 2025"), xLabels(utc(2025, Calendar.JANUARY, 1, 12), 400 * DAY));
        // under a day: the axis spans the whole of today from midnight, 7 labels by hour (the
        // float x values put a label a few seconds off the hour, so only the form is checked).
        long today = PeriodFormatter.getStartTime(0);
        // A 6-hour span starting 2 hours after midnight, which stays within today.
        List<String> hours = xLabels(today + 2 * 3_600_000L, 6 * 3_600_000L);
        assertEquals(7, hours.size());
        for (String hour : hours) {
            assertTrue(hour, hour.matches("\\d{1,2}(AM|PM)"));
        }
        // For a span under a day the axis is widened to the whole day, whatever the data covers.
        assertEquals((float) today, lastChart.getXChartMin(), 0);
        assertEquals((float) today + 24f * 60 * 60 * 1000, lastChart.getXChartMax(), 0);
        // under a day from before midnight: the axis starts at the data, which stays in order.
        xLabels(today - 2 * 3_600_000L, 20 * 3_600_000L);
        assertEquals((float) (today - 2 * 3_600_000L), lastChart.getXChartMin(), 0);
        // All 11 points stay in the chart, none dropped by the earlier start.
        assertEquals(11, lastChart.getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void winningsOpenedBeforeAnyCurrencyIsKnownShowNoRows() {
        // The intent carries only the jackpot id, before any currency has been stored.
        WinningsActivity winnings = Robolectric.buildActivity(WinningsActivity.class,
                new Intent().putExtra("jackpotId", "jp01")).setup().get();
        AtomicReference<List<WinningModel>> stored = new AtomicReference<>();
        // Observing the repository directly shows when the stored winnings have been read.
        app.getDataSourceProvider().getDetailsRepository().getAllWinnings("jp01").observeForever(stored::set);
        TestSupport.waitFor("winnings read", () -> stored.get() != null);
        long settled = System.currentTimeMillis() + 300;
        // Waits 300 ms of wall time so the screen has had the chance to react to the winnings.
        TestSupport.waitFor("the screen to take them", () -> System.currentTimeMillis() > settled);
        // A null adapter means no rows were ever set.
        assertNull(((RecyclerView) winnings.findViewById(R.id.fragment_winning_winnings)).getAdapter());
    }

    @Test
    public void videoIdIsTakenFromTheVideoUrlOrIsTheValueItself() {
        DataSnapshot details = TestSupport.snapshot("jackpotDetails");
        // jp01 and jp04 hold the video differently in the sample data, and both give a plain id.
        assertEquals("abc123XYZ", videoId(details.child("jp01")));
        assertEquals("k3LmN0pQr5s", videoId(details.child("jp04")));
        // A jackpot without a video gives a null id.
        assertNull(videoId(details.child("jp02")));
        // A URL without a scheme still yields the value of its v parameter.
        assertEquals("W1x", new DetailsModelMapper().map(new DetailsDTO("x", null, "www.youtube.com/watch?v=W1x", "th", "ty")).videoId);
    }

    @Test
    public void refreshingWinningsReplacesThemAndKeepsTheScreenshots() {
        DetailsDao dao = inMemoryDao();
        LiveData<List<WinningDTO>> winnings = dao.findAllWinnings("jp01");
        LiveData<List<ScreenshotDTO>> screenshots = dao.findAllScreenshots("jp01");
        // Room LiveData computes only while observed, so empty observers keep both queries live.
        winnings.observeForever(value -> { });
        screenshots.observeForever(value -> { });
        // The writes run off the main thread, since Room rejects main-thread queries by default.
        new JobExecutor().execute(() -> {
            dao.updateDetails("jp01", new DetailsDTO("jp01", "o", null, "th", "ty"),
                    Arrays.asList(new WinningDTO("w1", "jp01", 100, 1_000), new WinningDTO("w2", "jp01", 200, 2_000)),
                    Collections.singletonList(new ScreenshotDTO("s1", "jp01", 1, "u", "t")),
                    Collections.singletonList(new GameDTO("g1", "jp01", "Game")));
            // The second call replaces the jackpot's winnings with the single w3.
            dao.updateJackpotWinnings(Collections.singletonMap("jp01", Collections.singletonList(new WinningDTO("w3", "jp01", 300, 3_000))));
        });
        TestSupport.waitFor("winnings refreshed", () -> winnings.getValue() != null && winnings.getValue().size() == 1
                && "w3".equals(winnings.getValue().get(0).id));
        // Screenshots written by updateDetails survive the winnings refresh.
        TestSupport.waitFor("screenshots kept", () -> screenshots.getValue() != null && screenshots.getValue().size() == 1);
    }

    @Test
    public void detailsTheServerDoesNotHaveLeaveTheStoredOnesInPlace() throws Exception {
        DetailsDao dao = inMemoryDao();
        ExecutorService background = Executors.newSingleThreadExecutor();
        // get() blocks until the stored details and one win are written.
        background.submit(() -> dao.updateDetails("jp01", new DetailsDTO("jp01", "Stored overview", null, "th", "ty"),
                Collections.singletonList(new WinningDTO("w1", "jp01", 100, 1_000)),
                Collections.emptyList(), Collections.emptyList())).get();
        AtomicReference<LiveData<Response<DetailsResponseEntry>>> request = new AtomicReference<>();
        FirebaseDetailsNetAPI netAPI = new FirebaseDetailsNetAPI(new JobExecutor(), FirebaseDatabase.getInstance()) {
            @Override
            public LiveData<Response<DetailsResponseEntry>> getDetails(String id) {
                request.set(super.getDetails(id));
                return request.get();
            }
        };
        // Removing the server copy makes the details read answer with status 3.
        FirebaseDatabase.getInstance().getReference("jackpotDetails/jp01").setValue(null);

        // The repository queues its work on the same single thread as the earlier write.
        new DetailsRepository(background::execute, dao, netAPI).updateDetails("jp01");
        TestSupport.waitFor("details not found", () -> request.get().getValue().status == 3);
        // No observers remain, meaning the repository let go of the request once it answered.
        assertFalse(request.get().hasObservers());
        // An empty task on the single-thread executor runs after everything queued before it, so
        // any write from the repository has finished.
        background.submit(() -> { }).get();
        DetailsDTO details = CasinosTestSupport.await(dao.findDetails("jp01"));
        // The stored overview and its win are still there.
        assertEquals("Stored overview", details.overview);
        assertEquals(1, CasinosTestSupport.await(dao.findAllWinnings("jp01")).size());
    }

    // --- helpers ---

    private static int heat(DetailsViewModel viewModel, long winFrequency, long sinceLastWin, long bestTime) {
        // Returns the resource id the drawable was created from, so buckets are compared by id.
        Drawable drawable = viewModel.getHeatMeterDrawable(winFrequency, sinceLastWin, bestTime);
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Checks the text and that exactly one ForegroundColorSpan covers the change, with the
     * expected colour.
     */
    private static void assertChange(String text, int color, Spannable change) {
        assertEquals(text, change.toString());
        ForegroundColorSpan[] spans = change.getSpans(0, change.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(color, spans[0].getForegroundColor());
    }

    private static Calendar utcNow() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Mutates the calendar it is given, so callers pass a fresh one each time.
     */
    private static void assertStart(Calendar calendar, int field, int amount, long actual) {
        calendar.add(field, amount);
        assertEquals(calendar.getTimeInMillis(), actual, 5_000);
    }

    /**
     * clear() zeroes every field first, leaving minutes, seconds and milliseconds at 0 in UTC.
     */
    private static long utc(int year, int month, int day, int hour) {
        Calendar calendar = utcNow();
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Set by xLabels so tests can read the axis bounds and entries of the last chart built.
     */
    private LineChart lastChart;

    /**
     * Builds 11 points evenly spread from start to start+span, with y values 100 to 110. They are
     * drawn in "usd", and the axis labels are returned.
     */
    private List<String> xLabels(long start, long span) {
        LineChart chart = new LineChart(app);
        lastChart = chart;
        ChartManager manager = new ChartManager(app.getUnitsFormatter(), chart, new PeriodFormatter());
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            entries.add(new Entry(start + span * i / 10, 100 + i));
        }
        manager.updateChart(entries, "usd");
        return chart.getXAxisLabels();
    }

    private DetailsDao inMemoryDao() {
        memoryDatabase = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).build();
        return memoryDatabase.detailsDao();
    }

    /** Observes the amounts from the given start until they are the expected ones. */
    private static void show(DetailsRepository repository, long from, TreeSet<Float> expected) {
        // Keeps observing until the emitted x values equal the expected set, covering a partial
        // first emission.
        AtomicReference<List<Entry>> shown = new AtomicReference<>();
        repository.getAllAmounts("jp01", from).observeForever(shown::set);
        TestSupport.waitFor("amounts from " + from, () -> shown.get() != null && expected.equals(xs(shown.get())));
    }

    /**
     * Keeps the sample dates between from and now, as floats, the way chart x values hold them.
     */
    private static TreeSet<Float> sampleDates(Map<String, Map<String, Object>> amounts, long from) {
        long now = System.currentTimeMillis();
        TreeSet<Float> dates = new TreeSet<>();
        for (Map<String, Object> amount : amounts.values()) {
            long date = ((Number) amount.get("date")).longValue();
            if (date >= from && date <= now) {
                dates.add((float) date);
            }
        }
        return dates;
    }

    private static TreeSet<Float> xs(List<Entry> entries) {
        TreeSet<Float> xs = new TreeSet<>();
        for (Entry entry : entries) {
            xs.add(entry.getX());
        }
        return xs;
    }

    /**
     * Runs the snapshot through the parser, then the DTO mapper and the model mapper, as the app
     * does. The video id comes out of the last step.
     */
    private static String videoId(DataSnapshot details) {
        DetailsDTO dto = new DetailsDTOMapper().map(details.getKey(), new DetailsParser().parse(details, "Type", "Theme"));
        return new DetailsModelMapper().map(dto).videoId;
    }
}
