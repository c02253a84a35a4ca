/*
 * Drives Setting_activity under Robolectric by clicking its views and checking saved preferences,
 * started intents, fonts and colours. Each test creates an activity with open(), and the helpers
 * read views from that current activity, so open() must run first. Opening again after a change
 * checks that the screen restores its state from preferences. Some tests change the shared static
 * Constant.market, and restoreMarket puts the build value back after each test. Preferences are
 * read straight from the same "setting" file that Setting uses.
 */
package ir.quarizo.hadiskasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import ir.quarizo.hadiskasa.utils.Constant;
import ir.quarizo.hadiskasa.utils.Setting;

/**
 * The jobs of the settings screen, as a person uses it under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Captured when the class loads, before any test changes it.
     */
    private static final int BUILD_MARKET = Constant.market;
    private static final int[] LABELS = {R.id.temp1, R.id.temp2, R.id.temp3, R.id.temp4, R.id.temp5};
    private static final int[] FONTS = {R.id.font1, R.id.font2, R.id.font3, R.id.font4, R.id.font5, R.id.font6, R.id.font7};
    /**
     * FONT_FILES[i] is the file saved and shown for FONTS[i]. For example, font4 maps to
     * "Mj_Moshfegh.ttf", which the reopen check relies on.
     */
    private static final String[] FONT_FILES = {"AlQalamQuran.ttf", "Neirizi.ttf", "Mj_Cordoba.ttf",
            "Mj_Moshfegh.ttf", "OsmanTaha.ttf", "PDMS_Saleem.ttf", "QuranTaha.ttf"};
    private static final int[] MADAHS = {R.id.madah1, R.id.madah2, R.id.madah3, R.id.madah4};

    private Setting_activity activity;

    @After
    public void restoreMarket() {
        Constant.market = BUILD_MARKET;
    }

    private Setting_activity open() {
        // Creates, starts and resumes a new activity and replaces the field, so the helpers then
        // look at this instance.
        activity = Robolectric.setupActivity(Setting_activity.class);
        return activity;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String font(int id) {
        // Robolectric's typeface shadow records the asset path as the family name, so results
        // compare as paths such as "font/sans.ttf".
        ShadowLegacyTypeface typeface = Shadow.extract(((TextView) view(id)).getTypeface());
        return typeface.getFontDescription().getFamilyName();
    }

    private boolean checked(int id) {
        return ((CompoundButton) view(id)).isChecked();
    }

    private void assertOnlyChecked(int[] buttons, int id) {
        // Each button must be checked exactly when it is the given id, which proves only one is
        // checked.
        for (int button : buttons)
            assertEquals(button == id, checked(button));
    }

    private Intent clickAndGetStarted(int id) {
        view(id).performClick();
        // getNextStartedActivity takes the next started intent off the queue and returns null if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertScheme(boolean night) {
        View background = view(R.id.mainbackground);
        // Night mode uses the mipmap background, and day mode uses a plain white ColorDrawable.
        // Labels are white at night and black by day.
        if (night)
            assertEquals(R.mipmap.app_bg_night, shadowOf(background.getBackground()).getCreatedFromResId());
        else
            assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
        for (int label : LABELS)
            assertEquals(night ? Color.WHITE : Color.BLACK, ((TextView) view(label)).getCurrentTextColor());
    }

    private boolean vibrated() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void opensWithFontsColoursAndDefaultSettings() {
        open();
        // FontForAll reaches every kind of view, including switches, font buttons and madah
        // buttons.
        for (int id : new int[] {R.id.textView, R.id.temp1, R.id.switch1, R.id.font1, R.id.font7, R.id.madah4})
            assertEquals("font/sans.ttf", font(id));
        assertScheme(false);
        // The ad label is visible only for store 1.
        assertEquals(Constant.market == 1 ? View.VISIBLE : View.INVISIBLE, view(R.id.ad).getVisibility());
        // With nothing saved, translation and vibration start on, and night mode starts off.
        assertTrue(checked(R.id.switch1));
        assertFalse(checked(R.id.switch2));
        assertTrue(checked(R.id.switch3));
        assertOnlyChecked(FONTS, R.id.font2);
        assertOnlyChecked(MADAHS, R.id.madah1);
        assertEquals("Neirizi.ttf", font(R.id.testtext1));

        // Saves non-default values and reopens. The madah value 3 must select madah3, because the
        // buttons save 1 to 4.
        prefs().edit().putInt("tarjome", 0).putInt("vibre", 0).putString("font_type", "QuranTaha.ttf")
                .putInt("madah", 3).apply();
        open();
        assertFalse(checked(R.id.switch1));
        assertFalse(checked(R.id.switch3));
        assertOnlyChecked(FONTS, R.id.font7);
        assertOnlyChecked(MADAHS, R.id.madah3);
        assertEquals("QuranTaha.ttf", font(R.id.testtext1));
    }

    @Test
    public void menuImageClosesTheScreen() {
        open();
        view(R.id.menu).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareImageSharesThePageOfTheBuildsMarket() {
        String[] pages = {"https://play.google.com/store/apps/details?id=", "https://cafebazaar.ir/app/", "https://myket.ir/app/"};
        // The activity is opened again after each store change, because the screen reads the store
        // when it is created.
        for (int market = 1; market <= 3; market++) {
            Constant.market = market;
            open();
            assertEquals(market == 1 ? View.VISIBLE : View.INVISIBLE, view(R.id.ad).getVisibility());
            Intent intent = clickAndGetStarted(R.id.imageView2);
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("text/plain", intent.getType());
            assertEquals(pages[market - 1] + "ir.quarizo.hadiskasa", intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void giftImageOpensThePageInTheBuildsMarket() {
        String[] pages = {"market://details?id=", "bazaar://details?id=", "myket://details?id="};
        for (int market = 1; market <= 3; market++) {
            Constant.market = market;
            open();
            Intent intent = clickAndGetStarted(R.id.imageView);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[market - 1] + "ir.quarizo.hadiskasa", intent.getDataString());
        }
    }

    @Test
    public void marketOutsideOneToThreeKeepsTheAdLabelAndStartsNothing() {
        // 0 is outside 1 to 3, so the label stays GONE and neither click starts anything. Both
        // intents therefore come back null.
        Constant.market = 0;
        open();
        assertEquals(View.GONE, view(R.id.ad).getVisibility());
        assertNull(clickAndGetStarted(R.id.imageView2));
        assertNull(clickAndGetStarted(R.id.imageView));
    }

    @Test
    public void translationSwitchSavesItsState() {
        open();
        // The switch starts checked, so the first click saves 0. The default of -1 tells a missing
        // value apart from a saved one.
        view(R.id.switch1).performClick();
        assertEquals(0, prefs().getInt("tarjome", -1));
        view(R.id.switch1).performClick();
        assertEquals(1, prefs().getInt("tarjome", -1));
    }

    @Test
    public void nightSwitchSavesAndRepaintsAtOnce() {
        open();
        view(R.id.switch2).performClick();
        assertEquals(1, prefs().getInt("night", -1));
        assertScheme(true);
        view(R.id.switch2).performClick();
        assertEquals(0, prefs().getInt("night", -1));
        assertScheme(false);
    }

    @Test
    public void savedNightOpensInTheNightScheme() {
        // Written through Setting so the file and key match what the activity reads.
        new Setting().WritePreference(RuntimeEnvironment.getApplication(), "night", 1);
        open();
        assertTrue(checked(R.id.switch2));
        assertScheme(true);
    }

    @Test
    public void eachFontButtonChecksAloneSavesAndShowsItsFont() {
        open();
        for (int i = 0; i < FONTS.length; i++) {
            view(FONTS[i]).performClick();
            assertOnlyChecked(FONTS, FONTS[i]);
            assertEquals(FONT_FILES[i], prefs().getString("font_type", null));
            assertEquals(FONT_FILES[i], font(R.id.testtext1));
        }
        // Selects font4 last and reopens, so the check shows the choice restored from preferences.
        view(R.id.font4).performClick();
        open();
        assertOnlyChecked(FONTS, R.id.font4);
        assertEquals("Mj_Moshfegh.ttf", font(R.id.testtext1));
    }

    @Test
    public void eachMadahButtonChecksAloneSavesAndMarksTheChange() {
        Setting setting = new Setting();
        open();
        for (int i = 0; i < MADAHS.length; i++) {
            // changemadah is static and survives across clicks, so it is cleared first to prove
            // that this click set it.
            Setting_activity.changemadah = false;
            view(MADAHS[i]).performClick();
            assertOnlyChecked(MADAHS, MADAHS[i]);
            // Button i saves i + 1, so madah1 saves 1.
            assertEquals(i + 1, setting.ReadPreference(activity, setting.KeyShared(0), -1));
            assertTrue(Setting_activity.changemadah);
        }
        view(R.id.madah2).performClick();
        open();
        assertOnlyChecked(MADAHS, R.id.madah2);
    }

    @Test
    public void vibrationSwitchVibratesThenSaves() {
        open();
        // The vibration happens while the saved value is still the default 1, and only then is 0
        // saved.
        view(R.id.switch3).performClick();
        assertTrue(vibrated());
        assertEquals(0, prefs().getInt("vibre", -1));
    }

    @Test
    public void vibrationOffGivesNoVibration() {
        prefs().edit().putInt("vibre", 0).apply();
        open();
        // Vibre still reads the saved 0 during this click, so nothing vibrates, and the click then
        // saves 1.
        view(R.id.switch3).performClick();
        assertFalse(vibrated());
        assertEquals(1, prefs().getInt("vibre", -1));
    }
}
