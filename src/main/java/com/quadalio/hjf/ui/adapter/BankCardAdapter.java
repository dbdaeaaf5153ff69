/*
 * Shows a user's bank cards in an AdapterView, one row per UndersignCardPack, with a bank icon,
 * bank name, card type label, masked number and a delete button. getView inflates a row or reuses
 * one, keeping its child views in a CardHolder stored as the view's tag, and bindCard then fills
 * it from the card at that position. A tap on a delete button passes that row's position to the
 * CardDeleteListener set through setOnItemClickListener.
 */
package com.quadalio.hjf.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalio.hjf.common.bean.UndersignCardPack;
import com.quadalio.hjf.util.DisplayHelper;
import com.quadalio.hjf.util.StringUtils;
import com.code.haijiefu.R;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UndersignCardPack> cards;
    /**
     * Receives delete taps; while null, onDeleteClick ignores them.
     */
    private CardDeleteListener itemClickListener;

    public interface SignClickListener{
    }

    public interface CardDeleteListener {
        void onItemClick(int position);
    }

    public void setOnItemSignClickListener(SignClickListener signListener){
    }

    public BankCardAdapter(Context context, List<UndersignCardPack> cards) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    /**
     * Maps the card type code to a label: "1" gives the credit-card label and "0" the debit-card
     * label. Null, empty or any other code gives an empty string.
     */
    private String cardTypeName(String cardType){
        if(StringUtils.isEmpty(cardType))return "";
        if(cardType.equals("1")){
            return "信用卡";
        }else if(cardType.equals("0")){
            return "储蓄卡";
        }
        return "";
    }
    
    @SuppressLint("SetTextI18n")
    private void bindCard(UndersignCardPack card , CardHolder holder, int position) {
        // The delete button is shown unless the status is exactly "1"; a missing or empty status
        // also shows it.
        if(StringUtils.isEmpty(card.getCardStatus())||!card.getCardStatus().equals("1")){
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else{
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.bankName.setText(card.getBankName());
        holder.cardName.setText("****　****　****　" + card.getCardNo().substring(card.getCardNo().length() - 4));
        holder.cardType.setText(cardTypeName(card.getCardType()));

        holder.rankIcon.setImageResource(DisplayHelper.getBankIcon(card.getBankName()));

        // Even positions get the first gradient and odd positions the second, so rows alternate;
        // position 3 gives 3 % 2 = 1, the second gradient.
        switch (position % 2){
            case 0: holder.rootView.setBackgroundResource(R.drawable.gradient_bank1_bg);
                break;
            case 1: holder.rootView.setBackgroundResource(R.drawable.gradient_bank2_bg);
                break;
        }

        // The listener is attached again on each bind, so a reused row reports its current
        // position rather than the one it was built for.
        holder.deleteButton.setOnClickListener((v)->onDeleteClick(position,v));
    }

    private void onDeleteClick(int position,View v){
        if(itemClickListener != null){
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
     * redraw.
     */
    public void setCards(List<UndersignCardPack> cards){
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHolder holder;
        View view = convertView;
        // A null convertView means there is no row to reuse: inflate one and keep its view lookups
        // in a holder set as the tag. Otherwise the cached holder is taken back from the tag.
        if (convertView == null) {
            holder = new CardHolder();
            view = inflater.inflate(R.layout.items_bank_card_manger, null);
            holder.rootView = (RelativeLayout) view.findViewById(R.id.root_view);
            holder.rankIcon = (ImageView) view.findViewById(R.id.rank_icon);
            holder.bankName = (TextView) view.findViewById(R.id.blank_name);
            holder.cardType = (TextView) view.findViewById(R.id.card_type);
            holder.cardName = (TextView) view.findViewById(R.id.card_name);
            holder.deleteButton = (TextView) view.findViewById(R.id.delete);
            view.setTag(holder);
        } else {
            holder = (CardHolder) view.getTag();
        }

        UndersignCardPack card = (UndersignCardPack) getItem(position);
        bindCard(card, holder, position);

        return view;
    }

    public void setOnItemClickListener(CardDeleteListener listener) {
        this.itemClickListener = listener;
    }

    static class CardHolder {
        RelativeLayout rootView;
        ImageView rankIcon;
        TextView bankName;
        TextView cardType;
        TextView cardName;
        TextView deleteButton;
    }
}
