/*
 * Adapts a list of ContactItem to a RecyclerView: each row is inflated from scrow_contact into a
 * ContactViewHolder and filled with the item's title and description. It also answers
 * BubbleTextProvider requests with the first character of the title at a position. The list is
 * kept by the reference passed in, so its size and contents are read live on every call.
 */
package com.calvotra.dualsimcardinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvotra.dualsimcardinfo.R;
import com.calvotra.dualsimcardinfo.model.ContactItem;
import com.calvotra.dualsimcardinfo.scviews.BubbleTextProvider;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> implements BubbleTextProvider {

    private List<ContactItem> contacts;
    private Context context;

    public ContactAdapter(Context context, List<ContactItem> contacts){
        this.contacts = contacts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        bindContact(holder, position);
    }

    public void bindContact(final ContactViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the list size.
        ContactItem contact = contacts.get(position);
        holder.titleView.setText(contact.title);
        holder.descriptionView.setText(contact.description);
    }

    public ContactViewHolder createContactHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent still
        // supplies the layout params.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scrow_contact, parent, false));
    }

    /**
     * Returns the first character of the title. Returns "" when the list is empty or the title is
     * null or empty. When the list is not empty, position must be in range.
     */
    @Override
    public String getBubbleText(int position) {
        if(contacts.size()>0){
            ContactItem contact = contacts.get(position);
            if(contact!=null && contact.title!=null && contact.title.length()>0){
                return Character.toString(contact.title.charAt(0));
            }
        }
        return "";
    }
}
