/*
 * Reads the SIM phonebook once, when the view is created. It sorts the entries by name and binds
 * them to the RecyclerView. The same list backs the adapter and both tap handlers, so a touched
 * position indexes the row that is shown. The Context stored in onAttach serves the query, the
 * views and the intents. A banner AdView is built only when its container is present and shown,
 * and its resume, pause and destroy calls follow the fragment's own lifecycle.
 */
package com.calvotra.dualsimcardinfo.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvotra.dualsimcardinfo.R;
import com.calvotra.dualsimcardinfo.adapter.ContactAdapter;
import com.calvotra.dualsimcardinfo.model.ContactItem;
import com.calvotra.dualsimcardinfo.scactivities.AdFragment;
import com.calvotra.dualsimcardinfo.scviews.RecyclerTouchListener;
import com.calvotra.dualsimcardinfo.scviews.Sci_FastScroller;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the contacts stored on the SIM card, in name order, with a fast scroller beside the list.
 * A tap dials the contact and a long press shares it.
 */
public class SimContactsFragment extends AdFragment {
    /**
     * Content URI that readSimContacts queries. Its rows are read through the "name" and "number"
     * columns.
     */
    private static final Uri SIM_CONTACTS = Uri.parse("content://icc/adn");

    public RecyclerView recyclerView;
    public RelativeLayout adContainer;
    /**
     * Filled once in onCreateView and never re-read. Changes to the SIM phonebook appear only when
     * the view is created again.
     */
    private List<ContactItem> contacts;
    private AdView adView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scsim_contacts, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adContainer = (RelativeLayout) view.findViewById(R.id.adView);
        contacts = readSimContacts();

        // The context field is set in onAttach, which the framework calls before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ContactAdapter(context, contacts));
        ((Sci_FastScroller) view.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, new RecyclerTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The description holds the number. ACTION_DIAL only fills in the dialer; it
                // places no call and needs no call permission.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.get(position).description)));
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ContactItem contact = contacts.get(position);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is the name, a space and the number. For example, title "Home"
                // and description "123" give "Home 123".
                sharingIntent.putExtra(Intent.EXTRA_TEXT, contact.title + " " + contact.description);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
            }
        }));

        // Banner ad
        loadAd();
        // If the container is missing or GONE, adView stays null, and the null checks in onResume,
        // onPause and onDestroy then skip it.
        if (adContainer != null && adContainer.getVisibility() != View.GONE) {
            adView = new AdView(context);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        return view;
    }

    /**
     * The SIM phonebook's name and number columns, sorted by name. A phone with no phonebook gives
     * an empty list.
     */
    private List<ContactItem> readSimContacts() {
        List<ContactItem> items = new ArrayList<>();
        // A null projection returns all columns. A null cursor skips reading, so the result is an
        // empty list.
        Cursor cursor = context.getContentResolver().query(SIM_CONTACTS, null, null, null, null);
        if (cursor != null) {
            // Column indexes are looked up once, outside the row loop.
            int nameColumn = cursor.getColumnIndex("name");
            int numberColumn = cursor.getColumnIndex("number");
            while (cursor.moveToNext()) {
                items.add(new ContactItem(cursor.getString(nameColumn), cursor.getString(numberColumn)));
            }
            cursor.close();
        }
        // Case-insensitive, so "bob" sorts before "Carl", although a case-sensitive order would
        // put "Carl" first.
        Collections.sort(items, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem first, ContactItem second) {
                return first.title.compareToIgnoreCase(second.title);
            }
        });
        return items;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Returns the context captured in onAttach rather than asking the host.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
        showAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
