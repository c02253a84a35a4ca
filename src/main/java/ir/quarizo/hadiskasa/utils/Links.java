/*
 * Builds a store address by appending the running app's package name to a fixed store prefix. The
 * share methods send that address as plain text with ACTION_SEND, and the gift methods open it as
 * a URI with ACTION_VIEW so a store app can show the rating page. Each public method only picks
 * the prefix, and the two private helpers do the rest.
 */
package ir.quarizo.hadiskasa.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the app's page in a store, or opens it there so the user can rate the app.
 */
public class Links {

    public void share_googleplay(Context context){
        share(context,"https://play.google.com/store/apps/details?id=");
    }

    public void share_bazaar(Context context){
        share(context,"https://cafebazaar.ir/app/");
    }

    public void share_myket(Context context){
        share(context,"https://myket.ir/app/");
    }

    public void gift_googleplay(Context context){
        open(context,"market://details?id=");
    }

    public void gift_bazaar(Context context){
        open(context,"bazaar://details?id=");
    }

    public void gift_myket(Context context){
        open(context,"myket://details?id=");
    }

    private void share(Context context,String page){
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,page+context.getPackageName());
        context.startActivity(intent);
    }

    private void open(Context context,String page){
        // If no installed app handles the scheme, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(page+context.getPackageName())));
    }
}
