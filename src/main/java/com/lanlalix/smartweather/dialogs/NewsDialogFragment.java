/*
 * Shows a news dialog with an inflated custom layout, an icon and a title. Cancel only closes it,
 * while the positive button opens the store listing for one fixed package, either in a store app
 * or, failing that, on the web.
 */
package com.lanlalix.smartweather.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lanlalix.android.smartweather.R;

/**
 * News advertisement dialog fragment.
 */

public class NewsDialogFragment extends DialogFragment{

    public static NewsDialogFragment newInstance() {
        return new NewsDialogFragment();
    }
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // A null parent is passed because the dialog, not a view group, takes ownership of the
        // view through setView below.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_news, null);
        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_launcher)
                .setView(view)
                .setTitle(R.string.news_title)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // An empty listener is enough, since an AlertDialog button dismisses the
                    // dialog on its own after the click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Do nothing
                    }
                })
                .setPositiveButton(R.string.download_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package name is fixed here and is appended unchanged to both store
                        // addresses in launchMarket.
                        launchMarket("com.example.android.covers");
                    }
                })
                .create();
    }

    private void launchMarket(String pack) {
        // The market scheme is tried first; when no installed app resolves it, startActivity
        // throws ActivityNotFoundException and the same listing is opened through its https
        // address instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pack)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pack)));
        }
    }
}
