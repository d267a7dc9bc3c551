/*
 * Exercises the weather screens against the tests' server. It covers the detail screen opened from
 * the weather link with a city name, its fifteen-day view, a city the server does not know, and
 * the city search. A picked city is saved and shown the next time the screen opens without a name.
 * rowText forces a layout pass on a list so its rows exist before they are read, and shows
 * searches the whole window for a visible text.
 */
package com.galdetor.forum.activity.weather;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.js.upload.AppUtils;
import common.storage.PreferenceHelper;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A city's weather from the weather link, its 15 days, and a city searched and picked. */
public class WeatherTest extends ScreenTest {

    @After
    public void settle() {
        // Lets pending screen work finish before the next test starts.
        idle(1);
    }

    @Test
    public void aCitysWeatherAndItsFifteenDays() {
        WeatherDetailActivity detail = open(WeatherDetailActivity.class,
                AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://weather?city_name=Shanghai", null));
        // contentEquals compares against the CharSequence directly, so a header that is not yet
        // filled simply fails and the poll repeats.
        waitUntil(() -> "Shanghai".contentEquals(detail.tvHeaderCity.getText()));
        assertEquals("多云", detail.tvHeaderWeather.getText().toString());
        assertEquals("18℃~26℃", detail.tvFirstDayTemperature.getText().toString());
        assertEquals("穿衣", detail.tvAdviseClothes.getText().toString());

        detail.findViewById(R.id.tv_see_15_day).performClick();
        Intent days = waitForStartedActivity(detail, Weather15DayActivity.class);
        Weather15DayActivity fifteen = open(Weather15DayActivity.class, days);
        // The fifteen-day view's first child holds one column per day, and the count reaches 15
        // only after the data has arrived.
        ViewGroup columns = (ViewGroup) fifteen.weather15DayView.getChildAt(0);
        waitUntil(() -> columns.getChildCount() == 15);
        // The first day's column puts the weather, the high and the low on separate lines, the
        // same 18 to 26 range the detail screen showed.
        assertTrue(((TextView) columns.getChildAt(0)).getText().toString().contains("多云\n26°\n18°"));
    }

    @Test
    public void anUnknownCityShowsTheFailure() {
        WeatherDetailActivity detail = open(WeatherDetailActivity.class,
                AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://weather?city_name=Atlantis", null));
        // The failure text may sit in any view, so the whole tree is searched, counting only views
        // that are shown.
        waitUntil(() -> shows(detail.getWindow().getDecorView(), "无法请求到数据，休息一会再试试(1)"));
        // Nothing loaded means the header city stays empty.
        assertEquals("", detail.tvHeaderCity.getText().toString());
    }

    @Test
    public void aCitySearchedAndPicked() {
        // The intent names no city, so the screen has to open the saved select_name.
        PreferenceHelper.getInstance().putString("select_name", "Beijing");
        WeatherDetailActivity detail = open(WeatherDetailActivity.class, new Intent());
        waitUntil(() -> "Beijing".contentEquals(detail.tvHeaderCity.getText()));
        detail.iv_add_city.performClick();
        SearchCityActivity search = open(SearchCityActivity.class, waitForStartedActivity(detail, SearchCityActivity.class));

        // The location row shows the located city, and opens it.
        waitUntil(() -> rowText(search.rv_content, 0).contains("Beijing"));
        // The first row of rv_content is the location row.
        search.rv_content.getChildAt(0).performClick();
        assertEquals("Beijing", waitForStartedActivity(search, WeatherDetailActivity.class).getStringExtra("city_name"));

        EditText input = search.et_input_city;
        input.requestFocus();
        // A partial, lowercase text that the search must still match to Guangzhou.
        input.setText("guang");
        waitUntil(() -> rowText(search.rv_city, 0).equals("Guangzhou"));
        search.rv_city.getChildAt(0).performClick();
        Intent picked = waitForStartedActivity(search, WeatherDetailActivity.class);
        assertEquals("Guangzhou", picked.getStringExtra("city_name"));
        // Picking a city also saves it, so the next opening without a name shows it.
        assertEquals("Guangzhou", PreferenceHelper.getInstance().getString("select_name", ""));
        // The picked intent is opened to check that the screen really shows the chosen city.
        WeatherDetailActivity shown = open(WeatherDetailActivity.class, picked);
        waitUntil(() -> "Guangzhou".contentEquals(shown.tvHeaderCity.getText()));

        // The search screen still answers after a pick, and a text that matches nothing puts the
        // not-found message in the first row.
        input.setText("nowhere");
        waitUntil(() -> rowText(search.rv_city, 0).equals("没有找到该城市"));
    }

    /**
     * Returns true as soon as it finds a shown TextView with exactly that text; hidden views never
     * count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String rowText(RecyclerView list, int index) {
        // Measures and lays the list out at 1080 by 1920 so that the RecyclerView creates its rows
        // even though no window is drawn; before this, getChildCount can be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A row that is missing gives "", so the waitUntil callers keep polling instead of
        // failing.
        if (list.getChildCount() <= index) {
            return "";
        }
        View row = list.getChildAt(index);
        // Follows first children down to a leaf, so the result is the text of the row's first
        // leaf, or "" when that leaf is not a TextView.
        while (row instanceof ViewGroup) {
            row = ((ViewGroup) row).getChildAt(0);
        }
        return row instanceof TextView ? ((TextView) row).getText().toString() : "";
    }
}
