/*
 * Keeps integer settings and the reading font name in the private "setting" preferences file, and
 * applies them to views. ReadPreference and WritePreference are the single store for ints, and
 * KeyShared maps a number to a key name so callers use the same spelling. FontForAll walks the
 * activity's view tree recursively to set the interface font. SetFont chooses between that font
 * and the saved reading font, and Vibre checks the "vibre" flag before vibrating.
 */
package ir.quarizo.hadiskasa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's saved settings, all in the "setting" preferences file, and the fonts and vibration
 * that follow them.
 */
public class Setting {
    /**
     * Keys of the shared settings by number; 0 is the madah choice.
     */
    private static final String[] KEYS={"madah"};

    public int ReadPreference(Context context,String key,int defaultValue){
        // A missing key gives defaultValue. A key saved as a non-int makes getInt throw
        // ClassCastException.
        return context.getSharedPreferences("setting",Context.MODE_PRIVATE).getInt(key,defaultValue);
    }

    public void WritePreference(Context context,String key,int value){
        // apply() queues the disk write, but later reads in the same process see the new value at
        // once.
        context.getSharedPreferences("setting",Context.MODE_PRIVATE).edit().putInt(key,value).apply();
    }

    public String KeyShared(int number){
        // Only index 0 exists, so any other number throws ArrayIndexOutOfBoundsException.
        return KEYS[number];
    }

    /**
     * Gives every TextView of the activity's content (switches and buttons included) the
     * interface font.
     */
    public void FontForAll(Context context){
        // The context must be an Activity or the cast fails. Only views already inflated are
        // reached, so this has to run after the layout is set. One Typeface is loaded and shared
        // by all views.
        SetFontAll(((Activity)context).findViewById(android.R.id.content),
                Typeface.createFromAsset(context.getAssets(),"font/sans.ttf"));
    }

    private void SetFontAll(View view,Typeface font){
        // Buttons and switches extend TextView, so they get the font too. A ViewGroup is not a
        // TextView, so it only recurses.
        if (view instanceof TextView)
            ((TextView)view).setTypeface(font);
        if (view instanceof ViewGroup)
            for (int i=0;i<((ViewGroup)view).getChildCount();i++)
                SetFontAll(((ViewGroup)view).getChildAt(i),font);
    }

    /**
     * Kind 4 is the interface font; any other kind is the saved reading font.
     */
    public void SetFont(Context context,TextView view,int kind){
        String font;
        if (kind==4)
            font="font/sans.ttf";
        else
            font=context.getSharedPreferences("setting",Context.MODE_PRIVATE).getString("font_type","Neirizi.ttf");
        // The asset is loaded again on every call, and a missing asset file throws a
        // RuntimeException.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(),font));
    }

    /**
     * A short vibration, unless the saved "vibre" setting is off (a missing value counts as on).
     */
    public void Vibre(Context context){
        // The default of 1 means a fresh install vibrates for 50 ms.
        if (ReadPreference(context,"vibre",1)==1)
            ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    }
}
