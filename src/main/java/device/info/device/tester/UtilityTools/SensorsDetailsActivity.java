/*
 * Shows one device sensor chosen by the launching intent: its fixed properties as rows in a list
 * and, for 16 hardware types, its live readings as text and as a rolling line chart. onCreate sets
 * up the banner, toolbar and views, fills eight detail rows from the intent extras, then builds
 * one SensorEventListener and registers it for 17 sensor types. Each event is routed by both the
 * event's sensor type and the sensorType extra, so only the branch for the chosen sensor appends
 * to the shared value lists and redraws the chart. onPause unregisters that listener and onResume
 * registers it again, and the banner view is paused, resumed and destroyed along with the
 * activity.
 */
package device.info.device.tester.UtilityTools;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.DetailItem;
import unnamed.DisplayUtils;
import unnamed.SensorDetailAdapter;

/**
 * Implements View.OnClickListener only so the chart can take this activity as its click listener
 * in onCreate. onClick has an empty body, so taps on the chart change nothing.
 */
public class SensorsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Card for the live readings. onCreate makes it visible only when sensorType is one of the 16
     * listed strings and hides it for any other value, including the step counter, which is
     * registered but not listed.
     */
    public LinearLayout displayCard;
    /**
     * Given new LineData on every event that matches the chosen sensor. For the step counter and
     * for events from other sensors it only receives a no-data message, which shows only while it
     * holds no data.
     */
    public LineChart chart;
    /**
     * Shows the sensorName extra as a heading. It is set once in onCreate and never updated by the
     * listener.
     */
    public AppCompatTextView sensorNameText;
    /**
     * Obtained once in onCreate and used for every register and unregister call. onPause and
     * onResume dereference it, so they rely on onCreate having run first.
     */
    public SensorManager sensorManager;
    /**
     * Extras of the launching intent, read in onCreate and again on every sensor event. The
     * sensorType key must be present: getString returns null for a missing key, and the equals
     * calls on that null result throw.
     */
    public Bundle intentExtras;
    public Toolbar toolbar;
    /**
     * The single listener registered for every sensor type. onPause passes this same instance to
     * unregisterListener, so it must not be replaced after registration or the old registrations
     * would remain.
     */
    public SensorEventListener sensorListener;
    /**
     * Chart points, rebuilt from scratch on each matching event. Each point's x is its index in
     * the window, 0 to 19, and its y is the stored reading.
     */
    public List<Entry> xEntries;
    public List<Entry> yEntries;
    public List<Entry> zEntries;
    /**
     * Rolling windows of the latest readings. Every matching event appends one value, then drops
     * index 0 once the size passes 20, so each list never holds more than 20 items. Single-value
     * sensors use only xValues and leave yValues and zValues empty.
     */
    public ArrayList<Float> xValues;
    public ArrayList<Float> yValues;
    public ArrayList<Float> zValues;
    /**
     * Backing rows for detailAdapter. It holds the eight fixed rows added in onCreate plus the
     * Total Steps row that the step-counter branch maintains.
     */
    public List<DetailItem> detailItems;
    /**
     * Texts for the latest reading. Three-axis branches write X, Y and Z into all three.
     * Single-value branches write a labelled value into xText only and leave yText and zText
     * unchanged.
     */
    public TextView xText , yText , zText;
    /**
     * Resolved once in onCreate from R.color.colorBlue. It is applied to the axis and legend text
     * each time the chart is redrawn.
     */
    public int chartTextColor;
    public RecyclerView detailRecyclerView;
    public SensorDetailAdapter detailAdapter;
    /**
     * Chooses how the banner request is built inside the posted Runnable. A value of 0 takes the
     * request from AdRequestFactory, and any other value adds getAdNetworkExtras() as the network
     * extras. Nothing in this class assigns it, so it keeps the int default of 0 unless something
     * outside sets it.
     */
    public int adConsentStatus;

    /**
     * Runs the default back handling and then calls finish, so pressing back always ends this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below. Before this call those
        // lookups find nothing and return null.
        setContentView(R.layout.activity_sensors_details);

        // adContainer and adView are inherited fields; this class does not declare them. adView
        // stays null until the posted Runnable runs, which is why onPause, onResume and onDestroy
        // test it first.
        adContainer = findViewById(R.id.ad_view_container);
        // The container is made visible before the banner is added to it.
        adContainer.setVisibility(View.VISIBLE);
        // post delays banner setup until the container handles its queued message, which normally
        // comes after the first layout pass. By then getWidth usually reports the measured width,
        // and the zero check below covers the case where it does not.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(SensorsDetailsActivity.this);
                adView.setAdUnitId("YOUR_AD_UNIT_ID");
                // Clears anything already in the container, so it holds exactly one banner view.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // These screen metrics supply two things: the density used for the pixel-to-dp
                // conversion, and the fallback width when the container still reports zero.
                DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // If the container hasn't been laid out yet, use the full screen width.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SensorsDetailsActivity.this,
                        (int) ((adWidthPixels == 0.0f ? outMetrics.widthPixels : adWidthPixels) / density));
                // The ad view needs its size before loadAd is called. Example: a 1080 px container
                // at density 2.75 gives 392.7, which the int cast truncates to 392 dp. That is the
                // width used to request the anchored adaptive size for the current orientation.
                adView.setAdSize(adSize);
                // The branches differ only in how the request is built. The second one attaches
                // the bundle from getAdNetworkExtras() as extras for the AdMob adapter class.
                if (adConsentStatus == 0) {
                    adView.loadAd(AdRequestFactory.newAdRequest());
                } else {
                    adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdNetworkExtras())
                            .build());
                }
            }
        });

        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run before getSupportActionBar. requireNonNull makes a missing
        // action bar fail here at once, before the later calls use it without a check.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // With the title hidden, the toolbar shows only the custom white navigation and overflow
        // icons set next.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        sensorNameText = findViewById(R.id.txtSensorName);
        // The value lists and detailItems are created here, before the listener is registered
        // further down, because the first sensor event appends to them straight away.
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        zValues = new ArrayList<>();
        detailItems = new ArrayList<>();
        chart = findViewById(R.id.chart);
        // Registers this activity's empty onClick. A tap reaches the listener but has no effect.
        chart.setOnClickListener(this);
        displayCard = findViewById(R.id.cvDisplaySensor);

        // Read once and kept in a field because the listener checks sensorType on every event. It
        // is assumed non-null; an intent with no extras makes the first getString call below
        // throw.
        intentExtras = getIntent().getExtras();

        chartTextColor = ContextCompat.getColor(this, R.color.colorBlue);
        xText = findViewById(R.id.txtDataX);
        yText = findViewById(R.id.txtDataY);
        zText = findViewById(R.id.txtDataZ);

        // The adapter gets detailItems before the eight rows are added below. The step-counter
        // branch later edits the same list object and then calls notifyDataSetChanged.
        detailRecyclerView = findViewById(R.id.sensorDetailRecyclerView);
        detailAdapter = new SensorDetailAdapter(detailItems , this);
        // A vertical LinearLayoutManager, one row per DetailItem. It is built on the application
        // context rather than the activity.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        detailRecyclerView.setLayoutManager(layoutManager);
        // DefaultItemAnimator animates the rows that change when notifyDataSetChanged runs after a
        // step update.
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setAdapter(detailAdapter);

        // Goes to standard output, which Android sends to the system log. It has no effect on the
        // screen.
        System.out.println("Sensor: " + intentExtras.getString("sensorName"));

        // The card is shown only for these 16 strings, and each one has a chart branch in the
        // listener. android.sensor.step_counter is registered below but missing from this list, so
        // its card stays hidden and its reading appears only as a detail row. Every condition
        // calls getString again, so a missing key throws on the first equals.
        if (intentExtras.getString("sensorType").equals("android.sensor.accelerometer") ||
                intentExtras.getString("sensorType").equals("android.sensor.gyroscope") ||
                intentExtras.getString("sensorType").equals("android.sensor.gyroscope_uncalibrated") ||
                intentExtras.getString("sensorType").equals("android.sensor.magnetic_field") ||
                intentExtras.getString("sensorType").equals("android.sensor.orientation") ||
                intentExtras.getString("sensorType").equals("android.sensor.ambient_temperature") ||
                intentExtras.getString("sensorType").equals("android.sensor.proximity") ||
                intentExtras.getString("sensorType").equals("android.sensor.light") ||
                intentExtras.getString("sensorType").equals("android.sensor.pressure") ||
                intentExtras.getString("sensorType").equals("android.sensor.relative_humidity") ||
                intentExtras.getString("sensorType").equals("android.sensor.linear_acceleration") ||
                intentExtras.getString("sensorType").equals("android.sensor.game_rotation_vector") ||
                intentExtras.getString("sensorType").equals("android.sensor.rotation_vector") ||
                intentExtras.getString("sensorType").equals("android.sensor.gravity") ||
                intentExtras.getString("sensorType").equals("android.sensor.geomagnetic_rotation_vector") ||
                intentExtras.getString("sensorType").equals("android.sensor.magnetic_field_uncalibrated")) {
            displayCard.setVisibility(View.VISIBLE);
        } else {
            displayCard.setVisibility(View.GONE);
        }
        // The name goes through a StringBuilder, which appends a missing sensorName as the literal
        // text null instead of throwing.
        TextView textView = sensorNameText;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(intentExtras.getString("sensorName"));
        textView.setText(sb.toString());

        // Eight rows in this fixed order, each holding a label, the matching extra and a
        // description. A missing or non-String extra gives that row a null value; it does not drop
        // the row.
        detailItems.add(new DetailItem("Sensor Name",intentExtras.getString("sensorName"),"Name of the sensor"));
        detailItems.add(new DetailItem("Sensor Type",intentExtras.getString("sensorType"),"sensor type."));
        detailItems.add(new DetailItem("Version",intentExtras.getString("version"),"Unique name or number represent the version of sensor."));
        detailItems.add(new DetailItem("Vendor",intentExtras.getString("vendor"),"Name of the GPU vendor."));
        detailItems.add(new DetailItem("Int Type",intentExtras.getString("intType"),"Unique number for the particular type of sensor."));
        detailItems.add(new DetailItem("Resolution",intentExtras.getString("resolution"),"Resolution of the sensor unit"));
        detailItems.add(new DetailItem("Power",intentExtras.getString("power"),"The power mA used by this while in used."));
        detailItems.add(new DetailItem("Max Range",intentExtras.getString("maxRange"),"Maximum range if the sensor."));

        // The cast matches what SENSOR_SERVICE returns. The manager is kept so onPause and
        // onResume can reuse it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Listeners registered without a Handler receive their callbacks on the main thread. That
        // is why onSensorChanged updates views and the adapter directly.
        this.sensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // The event carries the Sensor that produced it. Its type is compared against each
                // Sensor.TYPE_ constant in turn until one matches along with the sensorType
                // string.
                Sensor mySensor = sensorEvent.sensor;
                // Both tests must pass: the event must come from the right hardware type, and the
                // screen must have been opened for that type. Every sensor type is registered on
                // this one listener. Without the string check, the shared xValues, yValues and
                // zValues lists would mix readings from several sensors.
                if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER && intentExtras.getString("sensorType").equals("android.sensor.accelerometer")) {
                    // Three-axis branch: values[0], values[1] and values[2] feed X, Y and Z.
                    // Example: the 21st reading makes each list 21 long, index 0 is removed and
                    // the size returns to 20, so the oldest point drops off the left edge of the
                    // chart.
                    float value_0 = sensorEvent.values[0];
                    float value_1 = sensorEvent.values[1];
                    float value_2 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_0));
                    yValues.add(Float.valueOf(value_1));
                    zValues.add(Float.valueOf(value_2));
                    // The cap is checked after the add, so a list never exceeds 20 entries once
                    // this method returns.
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    // The ##.## pattern keeps at most two fraction digits, rounds half-even and
                    // forces no extra digits. For example, 9.8066 shows X : 9.81, 2.0 shows X : 2,
                    // and 0.5 shows X : .5. The decimal separator follows the default locale.
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_0));
                    // The text colours are set again on every event, so each reading is shown in
                    // its fixed axis colour even if the view's colour was changed elsewhere.
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_1));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_2));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    // New entry lists replace the old ones each time, so no point is duplicated
                    // between events. The cost is rebuilding up to 20 entries per axis for each
                    // reading.
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    // The x value is the position in the window, not a timestamp. After trimming,
                    // all points shift one index to the left, so the line appears to scroll.
                    for (int i = 0; i < xValues.size(); i++) {
                        xEntries.add(new Entry((float) i, xValues.get(i)));
                    }
                    for (int i2 = 0; i2 < yValues.size(); i2++) {
                        yEntries.add(new Entry((float) i2, yValues.get(i2)));
                    }
                    for (int i3 = 0; i3 < zValues.size(); i3++) {
                        zEntries.add(new Entry((float) i3, zValues.get(i3)));
                    }
                    // The sets are added in the order X, Y, Z. That order is the draw order, so Z
                    // is painted last, on top of the others.
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    LineDataSet lDataSet = new LineDataSet(xEntries, "X");
                    // Each set is styled through DisplayUtils with its own colour resource. Every
                    // set in this listener gets the same false and 2.0f arguments.
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet, false, 2.0f);
                    // The per-set setting is overridden later: setDrawValues(false) on the
                    // LineData applies to every set it holds, so point values end up hidden.
                    lDataSet.setDrawValues(true);
                    LineDataSet setComp1 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp1, false, 2.0f);
                    setComp1.setDrawValues(true);
                    LineDataSet setComp2 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp2, false, 2.0f);
                    setComp2.setDrawValues(true);
                    dataSets.add(lDataSet);
                    dataSets.add(setComp1);
                    dataSets.add(setComp2);
                    LineData data = new LineData(dataSets);
                    data.setDrawValues(false);
                    // With highlighting off, touching the chart does not mark a point. This
                    // matches the empty click handler.
                    data.setHighlightEnabled(false);
                    // Clears any child views of the chart before the new data goes in. The plotted
                    // data itself is replaced by setData below.
                    chart.removeAllViews();
                    // Grid lines are turned off on all three axes, leaving only the lines and the
                    // labels of the two y axes.
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    // X-axis labels stay hidden because x is only the index in the window, and the
                    // numbers would not be meaningful.
                    chart.getXAxis().setDrawLabels(false);
                    // The legend is disabled. Its colour and size below take effect only if it is
                    // enabled again.
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    // Passing null clears the chart description, so no description text is drawn
                    // in the corner.
                    chart.setDescription((Description) null);
                    // setData replaces the previous LineData completely. The axis text styling
                    // follows it, and invalidate then triggers the redraw with all changes
                    // together.
                    chart.setData(data);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_GYROSCOPE && intentExtras.getString("sensorType").equals("android.sensor.gyroscope")) {
                    // Gyroscope branch. It follows the accelerometer steps one for one, and only
                    // the sensor check differs. Because each chart branch repeats the full
                    // styling, a change to one chart setting must be copied into every branch for
                    // the sensors to keep the same look.
                    float value_02 = sensorEvent.values[0];
                    float value_12 = sensorEvent.values[1];
                    float value_22 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_02));
                    yValues.add(Float.valueOf(value_12));
                    zValues.add(Float.valueOf(value_22));
                    // The three lists are trimmed separately, but they grow together, so all three
                    // reach the cap on the same event.
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    // Example: a rotation rate of -0.0234 shows X : -.02, because the pattern
                    // forces no integer digit and rounds to two fraction digits.
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_02));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_12));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_22));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i4 = 0; i4 < xValues.size(); i4++) {
                        xEntries.add(new Entry((float) i4, xValues.get(i4)));
                    }
                    for (int i5 = 0; i5 < yValues.size(); i5++) {
                        yEntries.add(new Entry((float) i5, yValues.get(i5)));
                    }
                    for (int i6 = 0; i6 < zValues.size(); i6++) {
                        zEntries.add(new Entry((float) i6, zValues.get(i6)));
                    }
                    ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
                    LineDataSet lDataSet2 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet2, false, 2.0f);
                    lDataSet2.setDrawValues(true);
                    LineDataSet setComp12 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp12, false, 2.0f);
                    setComp12.setDrawValues(true);
                    LineDataSet setComp22 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp22, false, 2.0f);
                    setComp22.setDrawValues(true);
                    dataSets2.add(lDataSet2);
                    dataSets2.add(setComp12);
                    dataSets2.add(setComp22);
                    LineData data2 = new LineData(dataSets2);
                    data2.setDrawValues(false);
                    data2.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data2);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED && intentExtras.getString("sensorType").equals("android.sensor.gyroscope_uncalibrated")) {
                    // Uncalibrated gyroscope events carry more than three values. Only the first
                    // three are read and plotted, and the rest of the array is ignored.
                    float value_03 = sensorEvent.values[0];
                    float value_13 = sensorEvent.values[1];
                    float value_23 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_03));
                    yValues.add(Float.valueOf(value_13));
                    zValues.add(Float.valueOf(value_23));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    // The labels stay X, Y and Z even though the first three values of this sensor
                    // are uncalibrated axis rates.
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_03));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_13));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_23));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i7 = 0; i7 < xValues.size(); i7++) {
                        xEntries.add(new Entry((float) i7, xValues.get(i7)));
                    }
                    for (int i8 = 0; i8 < yValues.size(); i8++) {
                        yEntries.add(new Entry((float) i8, yValues.get(i8)));
                    }
                    for (int i9 = 0; i9 < zValues.size(); i9++) {
                        zEntries.add(new Entry((float) i9, zValues.get(i9)));
                    }
                    ArrayList<ILineDataSet> dataSets3 = new ArrayList<>();
                    LineDataSet lDataSet3 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet3, false, 2.0f);
                    lDataSet3.setDrawValues(true);
                    LineDataSet setComp13 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp13, false, 2.0f);
                    setComp13.setDrawValues(true);
                    LineDataSet setComp23 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp23, false, 2.0f);
                    setComp23.setDrawValues(true);
                    dataSets3.add(lDataSet3);
                    dataSets3.add(setComp13);
                    dataSets3.add(setComp23);
                    LineData data3 = new LineData(dataSets3);
                    data3.setDrawValues(false);
                    data3.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data3);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && intentExtras.getString("sensorType").equals("android.sensor.magnetic_field")) {
                    // Magnetic field branch, the same three-axis flow. Example: readings 48.3456,
                    // -23.456 and 12.0 show X : 48.35, Y : -23.46 and Z : 12.
                    float value_04 = sensorEvent.values[0];
                    float value_14 = sensorEvent.values[1];
                    float value_24 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_04));
                    yValues.add(Float.valueOf(value_14));
                    zValues.add(Float.valueOf(value_24));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_04));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_14));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_24));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    // Magnetic readings can be far larger than the acceleration ones. The y axes
                    // scale to whatever the stored window holds, because no axis limits are set in
                    // this listener.
                    for (int i10 = 0; i10 < xValues.size(); i10++) {
                        xEntries.add(new Entry((float) i10, xValues.get(i10)));
                    }
                    for (int i11 = 0; i11 < yValues.size(); i11++) {
                        yEntries.add(new Entry((float) i11, yValues.get(i11)));
                    }
                    for (int i12 = 0; i12 < zValues.size(); i12++) {
                        zEntries.add(new Entry((float) i12, zValues.get(i12)));
                    }
                    ArrayList<ILineDataSet> dataSets4 = new ArrayList<>();
                    LineDataSet lDataSet4 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet4, false, 2.0f);
                    lDataSet4.setDrawValues(true);
                    LineDataSet setComp14 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp14, false, 2.0f);
                    setComp14.setDrawValues(true);
                    LineDataSet setComp24 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp24, false, 2.0f);
                    setComp24.setDrawValues(true);
                    dataSets4.add(lDataSet4);
                    dataSets4.add(setComp14);
                    dataSets4.add(setComp24);
                    LineData data4 = new LineData(dataSets4);
                    data4.setDrawValues(false);
                    data4.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data4);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_ORIENTATION && intentExtras.getString("sensorType").equals("android.sensor.orientation")) {
                    // Orientation events supply azimuth, pitch and roll in degrees as values[0] to
                    // values[2]. Here they are shown under the X, Y and Z labels.
                    float value_05 = sensorEvent.values[0];
                    float value_15 = sensorEvent.values[1];
                    float value_25 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_05));
                    yValues.add(Float.valueOf(value_15));
                    zValues.add(Float.valueOf(value_25));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    // Example: an azimuth of 359.996 rounds to 360, so the text reads X : 360. The
                    // integer part is never cut short by the two-# pattern.
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_05));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_15));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_25));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i13 = 0; i13 < xValues.size(); i13++) {
                        xEntries.add(new Entry((float) i13, xValues.get(i13)));
                    }
                    for (int i14 = 0; i14 < yValues.size(); i14++) {
                        yEntries.add(new Entry((float) i14, yValues.get(i14)));
                    }
                    for (int i15 = 0; i15 < zValues.size(); i15++) {
                        zEntries.add(new Entry((float) i15, zValues.get(i15)));
                    }
                    ArrayList<ILineDataSet> dataSets5 = new ArrayList<>();
                    LineDataSet lDataSet5 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet5, false, 2.0f);
                    lDataSet5.setDrawValues(true);
                    LineDataSet setComp15 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp15, false, 2.0f);
                    setComp15.setDrawValues(true);
                    LineDataSet setComp25 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp25, false, 2.0f);
                    setComp25.setDrawValues(true);
                    dataSets5.add(lDataSet5);
                    dataSets5.add(setComp15);
                    dataSets5.add(setComp25);
                    LineData data5 = new LineData(dataSets5);
                    data5.setDrawValues(false);
                    data5.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data5);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE && intentExtras.getString("sensorType").equals("android.sensor.ambient_temperature")) {
                    // Single-value branch: only values[0] and xValues are used. yValues and
                    // zValues stay empty, and yText and zText keep whatever they showed before.
                    float value_06 = sensorEvent.values[0];
                    xValues.add(Float.valueOf(value_06));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    // Example: 23.456 gives Temperature : 23.46. No unit is appended to this
                    // value.
                    xText.setText("Temperature : " + new DecimalFormat("##.##").format((double) value_06));
                    xEntries = new ArrayList();
                    for (int i16 = 0; i16 < xValues.size(); i16++) {
                        xEntries.add(new Entry((float) i16, xValues.get(i16)));
                    }
                    ArrayList<ILineDataSet> dataSets6 = new ArrayList<>();
                    // One data set named Temperature. It is styled through DisplayUtils with the
                    // text_color_title_blacks resource, unlike the three axis colours.
                    LineDataSet lDataSet6 = new LineDataSet(xEntries, "Temperature");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.text_color_title_blacks, lDataSet6, false, 2.0f);
                    lDataSet6.setDrawValues(true);
                    dataSets6.add(lDataSet6);
                    // A LineData holding one set. The same hide-values and no-highlight settings
                    // then apply as in the three-axis branches.
                    LineData data6 = new LineData(dataSets6);
                    data6.setDrawValues(false);
                    data6.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data6);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_PROXIMITY && intentExtras.getString("sensorType").equals("android.sensor.proximity")) {
                    // Proximity branch, also single-value. Example: a reading of 5.0 shows
                    // Proximity : 5, because the pattern drops trailing zero fraction digits.
                    float value_07 = sensorEvent.values[0];
                    xValues.add(Float.valueOf(value_07));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    xText.setText("Proximity : " + new DecimalFormat("##.##").format((double) value_07));
                    xEntries = new ArrayList();
                    // Sensors that report only two distinct values give a step-shaped line across
                    // the up to 20 points in the window.
                    for (int i17 = 0; i17 < xValues.size(); i17++) {
                        xEntries.add(new Entry((float) i17, xValues.get(i17)));
                    }
                    ArrayList<ILineDataSet> dataSets7 = new ArrayList<>();
                    LineDataSet lDataSet7 = new LineDataSet(xEntries, "Proximity");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.text_color_title_blacks, lDataSet7, false, 2.0f);
                    lDataSet7.setDrawValues(true);
                    dataSets7.add(lDataSet7);
                    LineData data7 = new LineData(dataSets7);
                    data7.setDrawValues(false);
                    data7.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data7);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_LIGHT && intentExtras.getString("sensorType").equals("android.sensor.light")) {
                    // Light branch. values[0] is the illuminance. Example: 320.0 shows Illuminance
                    // : 320, and 12.345 shows Illuminance : 12.35 (half-even rounding, with the
                    // float's binary value deciding the last digit).
                    float value_08 = sensorEvent.values[0];
                    xValues.add(Float.valueOf(value_08));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    xText.setText("Illuminance : " + new DecimalFormat("##.##").format((double) value_08));
                    xEntries = new ArrayList();
                    for (int i18 = 0; i18 < xValues.size(); i18++) {
                        xEntries.add(new Entry((float) i18, xValues.get(i18)));
                    }
                    ArrayList<ILineDataSet> dataSets8 = new ArrayList<>();
                    // The set is labelled Illuminance. The legend that would show this label is
                    // disabled, so the label is not drawn on screen.
                    LineDataSet lDataSet8 = new LineDataSet(xEntries, "Illuminance");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.text_color_title_blacks, lDataSet8, false, 2.0f);
                    lDataSet8.setDrawValues(true);
                    dataSets8.add(lDataSet8);
                    LineData data8 = new LineData(dataSets8);
                    data8.setDrawValues(false);
                    data8.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data8);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_PRESSURE && intentExtras.getString("sensorType").equals("android.sensor.pressure")) {
                    // Pressure branch. Example: 1013.254 shows Pressure : 1013.25hPa; the unit is
                    // appended with no space, and all four integer digits are kept.
                    float value_09 = sensorEvent.values[0];
                    xValues.add(Float.valueOf(value_09));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    xText.setText("Pressure : " + new DecimalFormat("##.##").format((double) value_09) + "hPa");
                    xEntries = new ArrayList();
                    for (int i19 = 0; i19 < xValues.size(); i19++) {
                        xEntries.add(new Entry((float) i19, xValues.get(i19)));
                    }
                    ArrayList<ILineDataSet> dataSets9 = new ArrayList<>();
                    LineDataSet lDataSet9 = new LineDataSet(xEntries, "Pressure");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.text_color_title_blacks, lDataSet9, false, 2.0f);
                    lDataSet9.setDrawValues(true);
                    dataSets9.add(lDataSet9);
                    LineData data9 = new LineData(dataSets9);
                    data9.setDrawValues(false);
                    data9.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data9);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY && intentExtras.getString("sensorType").equals("android.sensor.relative_humidity")) {
                    // Humidity branch. Example: 45.678 shows Humidity : 45.68%, again with the
                    // unit placed right after the number.
                    float value_010 = sensorEvent.values[0];
                    xValues.add(Float.valueOf(value_010));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    xText.setText("Humidity : " + new DecimalFormat("##.##").format((double) value_010) + "%");
                    xEntries = new ArrayList();
                    for (int i20 = 0; i20 < xValues.size(); i20++) {
                        xEntries.add(new Entry((float) i20, xValues.get(i20)));
                    }
                    ArrayList<ILineDataSet> dataSets10 = new ArrayList<>();
                    // A single set named Humidity, styled the same way as the other single-value
                    // sensors.
                    LineDataSet lDataSet10 = new LineDataSet(xEntries, "Humidity");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.text_color_title_blacks, lDataSet10, false, 2.0f);
                    lDataSet10.setDrawValues(true);
                    dataSets10.add(lDataSet10);
                    LineData data10 = new LineData(dataSets10);
                    data10.setDrawValues(false);
                    data10.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data10);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION && intentExtras.getString("sensorType").equals("android.sensor.linear_acceleration")) {
                    // Linear acceleration branch, the same three-axis flow as the accelerometer. A
                    // device at rest gives values near zero, e.g. 0.004 shows X : 0.
                    float value_011 = sensorEvent.values[0];
                    float value_16 = sensorEvent.values[1];
                    float value_26 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_011));
                    yValues.add(Float.valueOf(value_16));
                    zValues.add(Float.valueOf(value_26));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_011));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_16));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_26));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i21 = 0; i21 < xValues.size(); i21++) {
                        xEntries.add(new Entry((float) i21, xValues.get(i21)));
                    }
                    for (int i22 = 0; i22 < yValues.size(); i22++) {
                        yEntries.add(new Entry((float) i22, yValues.get(i22)));
                    }
                    for (int i23 = 0; i23 < zValues.size(); i23++) {
                        zEntries.add(new Entry((float) i23, zValues.get(i23)));
                    }
                    ArrayList<ILineDataSet> dataSets11 = new ArrayList<>();
                    LineDataSet lDataSet11 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet11, false, 2.0f);
                    lDataSet11.setDrawValues(true);
                    LineDataSet setComp16 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp16, false, 2.0f);
                    setComp16.setDrawValues(true);
                    LineDataSet setComp26 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp26, false, 2.0f);
                    setComp26.setDrawValues(true);
                    dataSets11.add(lDataSet11);
                    dataSets11.add(setComp16);
                    dataSets11.add(setComp26);
                    LineData data11 = new LineData(dataSets11);
                    data11.setDrawValues(false);
                    data11.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data11);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR && intentExtras.getString("sensorType").equals("android.sensor.game_rotation_vector")) {
                    // Game rotation vector branch. Events can hold more than three values, but
                    // only the first three are kept, so only those components are plotted.
                    float value_012 = sensorEvent.values[0];
                    float value_17 = sensorEvent.values[1];
                    float value_27 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_012));
                    yValues.add(Float.valueOf(value_17));
                    zValues.add(Float.valueOf(value_27));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    // The rotation-vector components read here usually lie between -1 and 1.
                    // Example: 0.7071 shows X : .71.
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_012));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_17));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_27));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i24 = 0; i24 < xValues.size(); i24++) {
                        xEntries.add(new Entry((float) i24, xValues.get(i24)));
                    }
                    for (int i25 = 0; i25 < yValues.size(); i25++) {
                        yEntries.add(new Entry((float) i25, yValues.get(i25)));
                    }
                    for (int i26 = 0; i26 < zValues.size(); i26++) {
                        zEntries.add(new Entry((float) i26, zValues.get(i26)));
                    }
                    ArrayList<ILineDataSet> dataSets12 = new ArrayList<>();
                    LineDataSet lDataSet12 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet12, false, 2.0f);
                    lDataSet12.setDrawValues(true);
                    LineDataSet setComp17 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp17, false, 2.0f);
                    setComp17.setDrawValues(true);
                    LineDataSet setComp27 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp27, false, 2.0f);
                    setComp27.setDrawValues(true);
                    dataSets12.add(lDataSet12);
                    dataSets12.add(setComp17);
                    dataSets12.add(setComp27);
                    LineData data12 = new LineData(dataSets12);
                    data12.setDrawValues(false);
                    data12.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data12);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_ROTATION_VECTOR && intentExtras.getString("sensorType").equals("android.sensor.rotation_vector")) {
                    // Rotation vector branch. As with the game rotation vector, only values[0] to
                    // values[2] are stored, and any further elements in the event are ignored.
                    float value_013 = sensorEvent.values[0];
                    float value_18 = sensorEvent.values[1];
                    float value_28 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_013));
                    yValues.add(Float.valueOf(value_18));
                    zValues.add(Float.valueOf(value_28));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_013));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_18));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_28));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i27 = 0; i27 < xValues.size(); i27++) {
                        xEntries.add(new Entry((float) i27, xValues.get(i27)));
                    }
                    for (int i28 = 0; i28 < yValues.size(); i28++) {
                        yEntries.add(new Entry((float) i28, yValues.get(i28)));
                    }
                    for (int i29 = 0; i29 < zValues.size(); i29++) {
                        zEntries.add(new Entry((float) i29, zValues.get(i29)));
                    }
                    ArrayList<ILineDataSet> dataSets13 = new ArrayList<>();
                    LineDataSet lDataSet13 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet13, false, 2.0f);
                    lDataSet13.setDrawValues(true);
                    LineDataSet setComp18 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp18, false, 2.0f);
                    setComp18.setDrawValues(true);
                    LineDataSet setComp28 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp28, false, 2.0f);
                    setComp28.setDrawValues(true);
                    dataSets13.add(lDataSet13);
                    dataSets13.add(setComp18);
                    dataSets13.add(setComp28);
                    LineData data13 = new LineData(dataSets13);
                    data13.setDrawValues(false);
                    data13.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data13);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_GRAVITY && intentExtras.getString("sensorType").equals("android.sensor.gravity")) {
                    // Gravity branch. Example: a device lying flat gives roughly 0, 0 and 9.81,
                    // which show X : 0, Y : 0 and Z : 9.81.
                    float value_014 = sensorEvent.values[0];
                    float value_19 = sensorEvent.values[1];
                    float value_29 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_014));
                    yValues.add(Float.valueOf(value_19));
                    zValues.add(Float.valueOf(value_29));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_014));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_19));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_29));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i30 = 0; i30 < xValues.size(); i30++) {
                        xEntries.add(new Entry((float) i30, xValues.get(i30)));
                    }
                    for (int i31 = 0; i31 < yValues.size(); i31++) {
                        yEntries.add(new Entry((float) i31, yValues.get(i31)));
                    }
                    for (int i32 = 0; i32 < zValues.size(); i32++) {
                        zEntries.add(new Entry((float) i32, zValues.get(i32)));
                    }
                    ArrayList<ILineDataSet> dataSets14 = new ArrayList<>();
                    LineDataSet lDataSet14 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet14, false, 2.0f);
                    lDataSet14.setDrawValues(true);
                    LineDataSet setComp19 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp19, false, 2.0f);
                    setComp19.setDrawValues(true);
                    LineDataSet setComp29 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp29, false, 2.0f);
                    setComp29.setDrawValues(true);
                    dataSets14.add(lDataSet14);
                    dataSets14.add(setComp19);
                    dataSets14.add(setComp29);
                    LineData data14 = new LineData(dataSets14);
                    data14.setDrawValues(false);
                    data14.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data14);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR && intentExtras.getString("sensorType").equals("android.sensor.geomagnetic_rotation_vector")) {
                    // Geomagnetic rotation vector branch. It stores and plots the first three
                    // components only, in the same way as the other rotation-vector branches.
                    float value_015 = sensorEvent.values[0];
                    float value_110 = sensorEvent.values[1];
                    float value_210 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_015));
                    yValues.add(Float.valueOf(value_110));
                    zValues.add(Float.valueOf(value_210));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_015));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_110));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_210));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i33 = 0; i33 < xValues.size(); i33++) {
                        xEntries.add(new Entry((float) i33, xValues.get(i33)));
                    }
                    for (int i34 = 0; i34 < yValues.size(); i34++) {
                        yEntries.add(new Entry((float) i34, yValues.get(i34)));
                    }
                    for (int i35 = 0; i35 < zValues.size(); i35++) {
                        zEntries.add(new Entry((float) i35, zValues.get(i35)));
                    }
                    ArrayList<ILineDataSet> dataSets15 = new ArrayList<>();
                    LineDataSet lDataSet15 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet15, false, 2.0f);
                    lDataSet15.setDrawValues(true);
                    LineDataSet setComp110 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp110, false, 2.0f);
                    setComp110.setDrawValues(true);
                    LineDataSet setComp210 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp210, false, 2.0f);
                    setComp210.setDrawValues(true);
                    dataSets15.add(lDataSet15);
                    dataSets15.add(setComp110);
                    dataSets15.add(setComp210);
                    LineData data15 = new LineData(dataSets15);
                    data15.setDrawValues(false);
                    data15.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data15);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED && intentExtras.getString("sensorType").equals("android.sensor.magnetic_field_uncalibrated")) {
                    // Uncalibrated magnetic field branch. Its events carry more than three values,
                    // and only the first three reach the lists and the texts.
                    float value_016 = sensorEvent.values[0];
                    float value_111 = sensorEvent.values[1];
                    float value_211 = sensorEvent.values[2];
                    xValues.add(Float.valueOf(value_016));
                    yValues.add(Float.valueOf(value_111));
                    zValues.add(Float.valueOf(value_211));
                    if (xValues.size() > 20) {
                        xValues.remove(0);
                    }
                    if (yValues.size() > 20) {
                        yValues.remove(0);
                    }
                    if (zValues.size() > 20) {
                        zValues.remove(0);
                    }
                    xText.setText("X : " + new DecimalFormat("##.##").format((double) value_016));
                    xText.setTextColor(Color.parseColor("#2196f3"));
                    yText.setText("Y : " + new DecimalFormat("##.##").format((double) value_111));
                    yText.setTextColor(Color.parseColor("#5451FD"));
                    zText.setText("Z : " + new DecimalFormat("##.##").format((double) value_211));
                    zText.setTextColor(Color.parseColor("#6200EE"));
                    // Same rebuild as every three-axis branch: fresh entry lists built from the
                    // trimmed windows, then one LineData with the X, Y and Z sets.
                    xEntries = new ArrayList();
                    yEntries = new ArrayList();
                    zEntries = new ArrayList();
                    for (int i36 = 0; i36 < xValues.size(); i36++) {
                        xEntries.add(new Entry((float) i36, xValues.get(i36)));
                    }
                    for (int i37 = 0; i37 < yValues.size(); i37++) {
                        yEntries.add(new Entry((float) i37, yValues.get(i37)));
                    }
                    for (int i38 = 0; i38 < zValues.size(); i38++) {
                        zEntries.add(new Entry((float) i38, zValues.get(i38)));
                    }
                    ArrayList<ILineDataSet> dataSets16 = new ArrayList<>();
                    LineDataSet lDataSet16 = new LineDataSet(xEntries, "X");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.toolbar_color, lDataSet16, false, 2.0f);
                    lDataSet16.setDrawValues(true);
                    LineDataSet setComp111 = new LineDataSet(yEntries, "Y");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorBlue, setComp111, false, 2.0f);
                    setComp111.setDrawValues(true);
                    LineDataSet setComp211 = new LineDataSet(zEntries, "Z");
                    DisplayUtils.styleLineDataSet(SensorsDetailsActivity.this, R.color.colorPrimary, setComp211, false, 2.0f);
                    setComp211.setDrawValues(true);
                    dataSets16.add(lDataSet16);
                    dataSets16.add(setComp111);
                    dataSets16.add(setComp211);
                    LineData data16 = new LineData(dataSets16);
                    data16.setDrawValues(false);
                    data16.setHighlightEnabled(false);
                    chart.removeAllViews();
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(false);
                    chart.getAxisRight().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawLabels(true);
                    chart.getAxisRight().setDrawLabels(true);
                    chart.getXAxis().setDrawLabels(false);
                    chart.getLegend().setEnabled(false);
                    chart.getLegend().setTextColor(chartTextColor);
                    chart.getLegend().setTextSize(13.0f);
                    chart.setDescription((Description) null);
                    chart.setData(data16);
                    chart.getAxisLeft().setTextColor(chartTextColor);
                    chart.getAxisLeft().setTextSize(13.0f);
                    chart.getAxisRight().setTextColor(chartTextColor);
                    chart.getAxisRight().setTextSize(13.0f);
                    chart.invalidate();
                } else if (mySensor.getType() == Sensor.TYPE_STEP_COUNTER && intentExtras.getString("sensorType").equals("android.sensor.step_counter")) {
                    // The step counter reports a running total in values[0]. Nothing is added to
                    // the value lists, so the chart keeps no data and shows the no-data text
                    // instead. Example: 1234.0 is formatted as 1234.
                    float value_017 = sensorEvent.values[0];
                    // The no-data text and its colour appear only while the chart holds no
                    // LineData, which is always the case for this sensor.
                    chart.setNoDataText("No data available..!");
                    chart.setNoDataTextColor(getResources().getColor(R.color.text_color_title_blacks));
                    // remove can find a row only through DetailItem's equals, given a freshly
                    // built item with the same label, formatted count and description. The add
                    // that follows then puts the current total at the end of the list.
                    detailItems.remove(new DetailItem("Total Steps",new DecimalFormat("##.##").format((double) value_017),"Total steps"));
                    detailItems.add(new DetailItem("Total Steps",new DecimalFormat("##.##").format((double) value_017),"Total steps"));
                    // Forces the RecyclerView to rebind every row, so the Total Steps row shows
                    // the latest count.
                    detailAdapter.notifyDataSetChanged();
                } else {
                    // Reached by events whose hardware type differs from the chosen sensorType.
                    // With 17 types registered, this runs for most incoming events. It only sets
                    // the no-data text, so a chart that already holds data is unaffected.
                    chart.setNoDataText("No data available..!");
                    chart.setNoDataTextColor(getResources().getColor(R.color.text_color_title_blacks));
                }
            }

            // Accuracy changes are ignored; the readings are plotted whatever accuracy the sensor
            // reports.
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }
        };
        // getDefaultSensor returns null for a type the device lacks, and registerListener then
        // returns false without registering. This lets the same fixed list of types run on any
        // device.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED), SensorManager.SENSOR_DELAY_NORMAL);
        // The step counter is registered as well, so its totals reach the step branch. It is not
        // in the card list, so the screen shows only its detail row.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Called for taps on the chart, the only view given this listener in onCreate. The empty body
     * means a tap does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // The sensors are not released here: onPause, which the system calls before onDestroy, has
        // already unregistered the listener.
        super.onDestroy();
        if (adView != null) {
            // Releases the banner's resources. The null check covers an activity closed before the
            // posted Runnable created the view.
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Unregistering with only the listener removes it from every sensor it was registered for,
        // so no readings arrive while the screen is in the background. The value lists keep their
        // contents, and the chart continues from them after resume.
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Resumes the banner that onPause paused. If the Runnable has not run yet, there is no
            // view to resume.
            adView.resume();
        }
        // Registers the same 17 types that onCreate registers, in a slightly different order.
        // Order does not matter, because each event is routed by its own sensor type. Types the
        // device lacks give a null sensor, so they are not registered.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }

}
