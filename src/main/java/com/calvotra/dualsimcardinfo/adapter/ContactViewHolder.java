/*
 * Holds the card, title and description views of one contact row, found by id once when the holder
 * is created, so binding does not search the view tree again.
 */
package com.calvotra.dualsimcardinfo.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvotra.dualsimcardinfo.R;

public class ContactViewHolder extends RecyclerView.ViewHolder {

	public CardView cardView;
	public TextView titleView;
	public TextView descriptionView;

	public ContactViewHolder(View itemView) {
		super(itemView);
		this.cardView = (CardView) itemView.findViewById(R.id.card_view);
		this.titleView = (TextView) itemView.findViewById(R.id.title);
		this.descriptionView = (TextView) itemView.findViewById(R.id.description);
	}
}
