package com.weldetra.www.master.mvp.ui.view.channelmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;

import java.util.List;

/**
 * Two groups of entries, each under a header: the shown ones ("my", view type 1 under header type
 * 0) and the others (type 3 under header type 2). Tapping an other entry moves it to the end of
 * the shown group. A long press on a shown entry turns on editing and starts dragging it; while
 * editing, tapping a shown entry moves it to the front of the others. Out of editing, a tap on a
 * shown entry goes to the OnMyChannelItemClickListener. Both lists are changed in place.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> implements ItemDragHelperCallback.OnItemMoveListener {

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    private static final int TYPE_MY_HEADER = 0, TYPE_MY = 1, TYPE_OTHER_HEADER = 2, TYPE_OTHER = 3;

    private final Context context;
    private final ItemTouchHelper itemTouchHelper;
    private final List<String> myItems, otherItems;
    private final String[] titles;
    private boolean editing;
    private OnMyChannelItemClickListener myChannelItemClickListener;

    /**
     * titles holds the two header texts; null gives "我的操作" and "其他操作".
     */
    public ChannelAdapter(Context context, ItemTouchHelper helper, List<String> myItems, List<String> otherItems, String[] titles) {
        this.context = context;
        this.itemTouchHelper = helper;
        this.myItems = myItems;
        this.otherItems = otherItems;
        this.titles = titles != null ? titles : new String[]{"我的操作", "其他操作"};
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        myChannelItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_MY_HEADER;
        if (position <= myItems.size()) return TYPE_MY;
        if (position == myItems.size() + 1) return TYPE_OTHER_HEADER;
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return myItems.size() + otherItems.size() + 2;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean header = viewType == TYPE_MY_HEADER || viewType == TYPE_OTHER_HEADER;
        View view = LayoutInflater.from(context).inflate(header ? R.layout.channel_adapter_header : R.layout.channel_adapter_item, parent, false);
        final Holder holder = new Holder(view);
        if (viewType == TYPE_MY_HEADER) {
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editing = !editing;
                    notifyDataSetChanged();
                }
            });
        } else if (viewType == TYPE_MY) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    if (editing) {
                        otherItems.add(0, myItems.remove(pos - 1));
                        notifyDataSetChanged();
                    } else if (myChannelItemClickListener != null) {
                        myChannelItemClickListener.onItemClick(v, pos - 1);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!editing) {
                        editing = true;
                        notifyItemRangeChanged(0, getItemCount());
                    }
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else if (viewType == TYPE_OTHER) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    myItems.add(otherItems.remove(pos - myItems.size() - 2));
                    notifyDataSetChanged();
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_MY_HEADER:
                holder.text.setText(titles[0]);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText(editing ? "完成" : "编辑");
                break;
            case TYPE_OTHER_HEADER:
                holder.text.setText(titles[1]);
                holder.action.setVisibility(View.GONE);
                break;
            case TYPE_MY:
                holder.text.setText(myItems.get(position - 1));
                holder.action.setVisibility(editing ? View.VISIBLE : View.GONE);
                holder.action.setText("×");
                break;
            default:
                holder.text.setText(otherItems.get(position - myItems.size() - 2));
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText("+");
                break;
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        myItems.add(toPosition - 1, myItems.remove(fromPosition - 1));
        notifyItemMoved(fromPosition, toPosition);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text, action;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.channel_text);
            action = itemView.findViewById(R.id.channel_action);
        }
    }
}
