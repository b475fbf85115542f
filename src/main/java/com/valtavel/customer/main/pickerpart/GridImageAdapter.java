/*
 * Shows picked photos and videos in a RecyclerView grid and ends it with an add cell while room is
 * left. The adapter owns a copy of the media list made in the constructor. Delete taps change that
 * copy in place and notify the grid, and getData hands out the same list, so callers see the
 * removals. Taps go to an OnItemClickListener: the add cell calls openPicture, and a media cell
 * calls onItemClick with its current position.
 */
package com.valtavel.customer.main.pickerpart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.valtavel.customer.R;
import com.valtavel.customer.databinding.GvFilterImageBinding;

import java.util.ArrayList;
import java.util.List;

/** Grid of the picked photos and videos, followed by an "add" cell while fewer than selectMax are picked. */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    /**
     * openPicture is called for the add cell, and onItemClick for a media cell with its adapter
     * position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void openPicture();
    }

    private final Context context;
    /**
     * A copy, so later changes to the list given to the constructor do not reach the grid.
     */
    private final ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * The item count at which the add cell disappears; 9 unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, List<LocalMedia> result) {
        this.context = context;
        list.addAll(result);
    }

    /**
     * Returns the live list, not a copy, so the caller's changes show in the grid once it notifies
     * the adapter.
     */
    public ArrayList<LocalMedia> getData() {
        return list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    /**
     * Changes only the list; the caller has to notify the adapter of the removal.
     */
    public void remove(int position) {
        list.remove(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra cell while there is room. With selectMax 9, three items give four cells, the
        // fourth being the add cell, and nine items give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the cell just past the last item is the add cell, and that position exists only
        // while getItemCount counts it.
        return position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(GvFilterImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        GvFilterImageBinding b = holder.binding;
        if (getItemViewType(position) == TYPE_ADD) {
            b.fiv.setImageResource(R.drawable.ps_ic_camera);
            // INVISIBLE hides the delete icon but keeps its space in the layout.
            b.ivDel.setVisibility(View.INVISIBLE);
            b.tvDuration.setVisibility(View.GONE);
            b.fiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.openPicture();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        b.ivDel.setVisibility(View.VISIBLE);
        b.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because earlier deletions shift items after
                // this holder was bound. A holder that is already being removed reports
                // NO_POSITION and is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // With selectMax 9 and a full grid of nine, one delete leaves eight, which
                    // equals selectMax - 1. From any smaller count the add cell already exists and
                    // moves up through notifyItemRemoved.
                    if (list.size() == selectMax - 1) {
                        // The grid was full; the add cell comes back at the end.
                        notifyItemInserted(list.size());
                    }
                }
            }
        });
        boolean isVideo = PictureMimeType.isHasVideo(media.getMimeType());
        // Visibility is set on every bind because a holder is rebound to other items, photos as
        // well as videos.
        b.tvDuration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            b.tvDuration.setText(DateUtils.formatDurationTime(media.getDuration()));
        }
        GlideEngine.createGlideEngine().loadGridImage(context, media.getAvailablePath(), b.fiv);
        b.fiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The adapter position is used again, so the index matches the list after any
                    // deletions.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final GvFilterImageBinding binding;

        ViewHolder(GvFilterImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
