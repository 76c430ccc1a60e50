/*
 * Supplies the text a fast-scroll bubble shows for an adapter position.
 */
package com.calvotra.dualsimcardinfo.scviews;

public interface BubbleTextProvider {
    public String getBubbleText(int position);
}
