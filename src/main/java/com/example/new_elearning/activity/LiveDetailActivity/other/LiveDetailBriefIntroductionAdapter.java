/*
 * Fills one intro list row per anchor of the live detail. Three text fields are set in one chain,
 * and Glide loads the anchor's picture into the left icon of a SuperTextView, not into a plain
 * ImageView.
 */
package com.example.new_elearning.activity.LiveDetailActivity.other;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.new_elearning.R;
import com.example.new_elearning.activity.LiveDetailActivity.model.GetLiveDetailBean;

/**
 * The intro tab's anchors: name, title, description and picture.
 */
public class LiveDetailBriefIntroductionAdapter extends BaseQuickAdapter<GetLiveDetailBean.GetLiveDetailDataBean.GetLiveDetailAnchorsBean, BaseViewHolder> {

    public LiveDetailBriefIntroductionAdapter() {
        super(R.layout.fragment_live_detail_brief_introduction_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetLiveDetailBean.GetLiveDetailDataBean.GetLiveDetailAnchorsBean item) {
        holder.setText(R.id.name_textView, item.getName())
                .setText(R.id.title_textView, item.getTitle())
                .setText(R.id.description_textView, item.getDescription());
        // getView's result is cast to the declared type, so imageUrl_ImageView in the layout must
        // be a SuperTextView or this line throws ClassCastException.
        SuperTextView imageView = holder.getView(R.id.imageUrl_ImageView);
        Glide.with(getContext()).load(item.getImageUrl()).into(imageView.getLeftIconIV());
    }
}
