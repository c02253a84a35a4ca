/*
 * Builds a settings screen that loads saved choices into switches and radio buttons, then saves
 * each change as soon as the user makes it. onCreate inflates the layout, applies the night or day
 * colours, wires the share and gift buttons for the current market, and reads the stored
 * translation, night, font and madah values before any change listener is attached. Direct
 * preference access goes through shpSettinh, while the first night check and the madah choice go
 * through the Setting helper. SwitchVibrate runs last and needs shpSettinh already opened. The
 * static changemadah flag records that a madah choice was made here.
 */
package ir.quarizo.hadiskasa;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.quarizo.hadiskasa.utils.Constant;
import ir.quarizo.hadiskasa.utils.Links;
import ir.quarizo.hadiskasa.utils.Setting;

/**
 * Holds no state beyond onCreate's setup; every later change happens inside listeners created
 * there.
 */
public class Setting_activity extends AppCompatActivity {
    /**
     * Set to this in onCreate so the anonymous listeners below can pass the activity to the
     * helpers and asset loaders.
     */
    Context context;
    /**
     * Opened in onCreate before any listener is created, so every handler and SwitchVibrate can
     * rely on it being non-null.
     */
    SharedPreferences shpSettinh;
    Setting setting=new Setting();
    /**
     * Static, so other code can see that a madah option was picked while this screen was open;
     * handlers here only ever set it to true, and nothing in this class sets it back to false.
     */
    public static boolean changemadah=false;

    Links lin=new Links();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call below, or those lookups find no views.
        setContentView(R.layout.activity_setting);


        context=this;

        //تغییر فونت برنامه
        setting.FontForAll(context);

        ((TextView)findViewById(R.id.textView)).setTypeface(Typeface.createFromAsset(getAssets(),"font/sans.ttf"));

        // All direct reads and writes in this screen go through
        // this one "setting" file.
        shpSettinh=getSharedPreferences("setting",Context.MODE_PRIVATE);

        ((ImageView)findViewById(R.id.menu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon acts as a back button and simply leaves the screen.
                onBackPressed();
            }
        });

        // Applies the saved theme once at startup; a missing value reads as 0, meaning day mode
        // with a white background and black labels. The same two colour sets are repeated in the
        // SwitchNight listener, so a change to one must be mirrored in the other.
        if (setting.ReadPreference(context,"night",0)==0) {
            ((LinearLayout)findViewById(R.id.mainbackground)).setBackgroundColor(Color.WHITE);

            ((TextView)findViewById(R.id.temp1)).setTextColor(Color.BLACK);
            ((TextView)findViewById(R.id.temp2)).setTextColor(Color.BLACK);
            ((TextView)findViewById(R.id.temp3)).setTextColor(Color.BLACK);
            ((TextView)findViewById(R.id.temp4)).setTextColor(Color.BLACK);
            ((TextView)findViewById(R.id.temp5)).setTextColor(Color.BLACK);

        } else{
            ((LinearLayout)findViewById(R.id.mainbackground)).setBackgroundResource(R.mipmap.app_bg_night);

            ((TextView)findViewById(R.id.temp1)).setTextColor(Color.WHITE);
            ((TextView)findViewById(R.id.temp2)).setTextColor(Color.WHITE);
            ((TextView)findViewById(R.id.temp3)).setTextColor(Color.WHITE);
            ((TextView)findViewById(R.id.temp4)).setTextColor(Color.WHITE);
            ((TextView)findViewById(R.id.temp5)).setTextColor(Color.WHITE);


        }

        //تبلیغات
        if (Constant.market==1)
            ((TextView)findViewById(R.id.ad)).setVisibility(View.VISIBLE);
        // Market 1 shows the ad label, 2 and 3 hide it, and any other value leaves the visibility
        // set by the layout.
        if (Constant.market==2)
            ((TextView)findViewById(R.id.ad)).setVisibility(View.INVISIBLE);
        if (Constant.market==3)
            ((TextView)findViewById(R.id.ad)).setVisibility(View.INVISIBLE);




        ((ImageView)findViewById(R.id.imageView2)).setOnClickListener(new View.OnClickListener() {
            // Chooses the share target by market; a market value other than 1, 2 or 3 makes the
            // click do nothing.
            @Override
            public void onClick(View v) {
                if (Constant.market==1)
                    lin.share_googleplay(context);
                if (Constant.market==2)
                    lin.share_bazaar(context);
                if (Constant.market==3)
                    lin.share_myket(context);
            }
        });

        ((ImageView)findViewById(R.id.imageView)).setOnClickListener(new View.OnClickListener() {
            // Same market dispatch as the share button, but for the gift links.
            @Override
            public void onClick(View v) {
                if (Constant.market==1)
                    lin.gift_googleplay(context);
                if (Constant.market==2)
                    lin.gift_bazaar(context);
                if (Constant.market==3)
                    lin.gift_myket(context);

            }
        });

        // Declared final so the anonymous listeners below can capture these views.
        final SwitchCompat SwitchTarjome=findViewById(R.id.switch1);
        final SwitchCompat SwitchNight=findViewById(R.id.switch2);
        final RadioButton font1=findViewById(R.id.font1);
        final RadioButton font2=findViewById(R.id.font2);
        final RadioButton font3=findViewById(R.id.font3);
        final RadioButton font4=findViewById(R.id.font4);
        final RadioButton font5=findViewById(R.id.font5);
        final RadioButton font6=findViewById(R.id.font6);
        final RadioButton font7=findViewById(R.id.font7);
        final TextView test=findViewById(R.id.testtext1);

        // Every font and madah option gets the same helper call with argument 4, so they share one
        // look.
        setting.SetFont(context,font1,4);
        setting.SetFont(context,font2,4);
        setting.SetFont(context,font3,4);
        setting.SetFont(context,font4,4);
        setting.SetFont(context,font5,4);
        setting.SetFont(context,font6,4);
        setting.SetFont(context,font7,4);



        // A missing tarjome value defaults to 1, so translation is on until the user turns it off;
        // only a stored 0 unchecks the switch.
        if (shpSettinh.getInt("tarjome", 1) == 0)
            SwitchTarjome.setChecked(false);

        else
            SwitchTarjome.setChecked(true);

        if (shpSettinh.getInt("night",0)==0)
            SwitchNight.setChecked(false);

        else
            SwitchNight.setChecked(true);




        // Each comparison fetches the stored font name again; with nothing stored the default
        // Neirizi.ttf checks font2, and a stored name that matches none of the seven leaves every
        // font button unchecked.
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("AlQalamQuran.ttf"))
            font1.setChecked(true);
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("Neirizi.ttf"))
            font2.setChecked(true);
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("Mj_Cordoba.ttf"))
            font3.setChecked(true);
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("Mj_Moshfegh.ttf"))
            font4.setChecked(true);
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("OsmanTaha.ttf"))
            font5.setChecked(true);
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("PDMS_Saleem.ttf"))
            font6.setChecked(true);
        if (shpSettinh.getString("font_type","Neirizi.ttf").equals("QuranTaha.ttf"))
            font7.setChecked(true);

        // Shows the preview text in the stored font by using the stored name directly as the asset
        // path.
        test.setTypeface(Typeface.createFromAsset(getAssets(),shpSettinh.getString("font_type","Neirizi.ttf")));

        // Attached only after setChecked above, so restoring the saved state at startup does not
        // trigger a write back to preferences.
        SwitchTarjome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // apply() saves in the background, so the handler returns without waiting for
                    // disk.
                    shpSettinh.edit().putInt("tarjome", 1).apply();

                }else {
                    shpSettinh.edit().putInt("tarjome", 0).apply();

                }
            }
        });


        // Saves the new night value and recolours the screen at once, so the user sees the change
        // without reopening it.
        SwitchNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    shpSettinh.edit().putInt("night", 1).apply();
                    ((LinearLayout)findViewById(R.id.mainbackground)).setBackgroundResource(R.mipmap.app_bg_night);

                    ((TextView)findViewById(R.id.temp1)).setTextColor(Color.WHITE);
                    ((TextView)findViewById(R.id.temp2)).setTextColor(Color.WHITE);
                    ((TextView)findViewById(R.id.temp3)).setTextColor(Color.WHITE);
                    ((TextView)findViewById(R.id.temp4)).setTextColor(Color.WHITE);
                    ((TextView)findViewById(R.id.temp5)).setTextColor(Color.WHITE);




                }else {
                    shpSettinh.edit().putInt("night", 0).apply();

                    ((LinearLayout)findViewById(R.id.mainbackground)).setBackgroundColor(Color.WHITE);

                    ((TextView)findViewById(R.id.temp1)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.temp2)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.temp3)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.temp4)).setTextColor(Color.BLACK);
                    ((TextView)findViewById(R.id.temp5)).setTextColor(Color.BLACK);

                }
            }
        });
        // Each font handler itself keeps exactly one of the seven buttons checked, saves the
        // chosen file name under font_type, and refreshes the preview so the sample matches what
        // was saved.
        font1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(true);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);

                shpSettinh.edit().putString("font_type", "AlQalamQuran.ttf").apply();

                // Loads the typeface on every click instead of reusing a cached one.
                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "AlQalamQuran.ttf"));



            }
        });

        // Neirizi.ttf is also the default name used when nothing is stored, so this button is the
        // one checked on first launch.
        font2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(true);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);

                shpSettinh.edit().putString("font_type", "Neirizi.ttf").apply();

                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "Neirizi.ttf"));

            }
        });

        font3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(true);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);

                shpSettinh.edit().putString("font_type", "Mj_Cordoba.ttf").apply();

                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "Mj_Cordoba.ttf"));
            }
        });

        font4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(true);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(false);

                shpSettinh.edit().putString("font_type", "Mj_Moshfegh.ttf").apply();

                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "Mj_Moshfegh.ttf"));
            }
        });

        font5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(true);
                font6.setChecked(false);
                font7.setChecked(false);

                shpSettinh.edit().putString("font_type", "OsmanTaha.ttf").apply();

                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "OsmanTaha.ttf"));
            }
        });

        font6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(true);
                font7.setChecked(false);

                shpSettinh.edit().putString("font_type", "PDMS_Saleem.ttf").apply();

                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "PDMS_Saleem.ttf"));
            }
        });
        // Last of the seven font handlers, following the same check, save and preview order as the
        // others.
        font7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font1.setChecked(false);
                font2.setChecked(false);
                font3.setChecked(false);
                font4.setChecked(false);
                font5.setChecked(false);
                font6.setChecked(false);
                font7.setChecked(true);

                shpSettinh.edit().putString("font_type", "QuranTaha.ttf").apply();

                test.setTypeface(Typeface.createFromAsset(context.getAssets(), "QuranTaha.ttf"));
            }
        });


        // The four madah options store the numbers 1 to 4 through the helper under the key from
        // setting.KeyShared(0), not in shpSettinh directly.
        final RadioButton madah1=findViewById(R.id.madah1);
        final RadioButton madah2=findViewById(R.id.madah2);
        final RadioButton madah3=findViewById(R.id.madah3);
        final RadioButton madah4=findViewById(R.id.madah4);

        setting.SetFont(context,madah1,4);
        setting.SetFont(context,madah2,4);
        setting.SetFont(context,madah3,4);
        setting.SetFont(context,madah4,4);


        // A missing value reads as 1, so madah1 is checked by default; a stored number outside 1
        // to 4 leaves all four unchecked.
        if (setting.ReadPreference(context,setting.KeyShared(0),1)==1)
        madah1.setChecked(true);
        if (setting.ReadPreference(context,setting.KeyShared(0),1)==2)
            madah2.setChecked(true);
        if (setting.ReadPreference(context,setting.KeyShared(0),1)==3)
            madah3.setChecked(true);
        if (setting.ReadPreference(context,setting.KeyShared(0),1)==4)
            madah4.setChecked(true);



        // Each madah handler keeps only its own button checked, saves its number, and raises
        // changemadah.
        madah1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                madah1.setChecked(true);
                madah2.setChecked(false);
                madah3.setChecked(false);
                madah4.setChecked(false);

                setting.WritePreference(context,setting.KeyShared(0),1);

                // Set even when the user clicks the option that was already selected, so the flag
                // marks a click rather than a real change of value.
                changemadah=true;

            }
        });

        madah2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                madah1.setChecked(false);
                madah2.setChecked(true);
                madah3.setChecked(false);
                madah4.setChecked(false);

                setting.WritePreference(context,setting.KeyShared(0),2);

                changemadah=true;

            }
        });

        madah3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                madah1.setChecked(false);
                madah2.setChecked(false);
                madah3.setChecked(true);
                madah4.setChecked(false);

                setting.WritePreference(context,setting.KeyShared(0),3);

                changemadah=true;

            }
        });

        madah4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                madah1.setChecked(false);
                madah2.setChecked(false);
                madah3.setChecked(false);
                madah4.setChecked(true);

                setting.WritePreference(context,setting.KeyShared(0),4);

                changemadah=true;

            }
        });





        SwitchVibrate();

    }

    /**
     * Sets up the vibration switch the same way as the other switches: read first, then attach the
     * listener so the initial setChecked does not save anything.
     */
    private void SwitchVibrate() {
        SwitchCompat SwitchVibre=findViewById(R.id.switch3);

        // A missing vibre value defaults to 1, so vibration starts enabled; only a stored 0 turns
        // the switch off.
        if (shpSettinh.getInt("vibre", 1) == 0)
            SwitchVibre.setChecked(false);

        else
            SwitchVibre.setChecked(true);

        SwitchVibre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every toggle, whether turning vibration on or off, and before the new
                // value is saved, so it sees the setting as it stood before this change.
                setting.Vibre(context);
                if (isChecked){
                    shpSettinh.edit().putInt("vibre", 1).apply();

                }else {
                    shpSettinh.edit().putInt("vibre", 0).apply();
                }
            }
        });

    }

}
