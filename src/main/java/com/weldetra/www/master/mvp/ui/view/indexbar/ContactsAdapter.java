package com.weldetra.www.master.mvp.ui.view.indexbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.R;

import java.util.List;

/**
 * People sorted by index letter. The first person of each letter is view type 1 and shows the
 * letter above the name (the row's first child, which PinnedHeaderDecoration pins); the others
 * are type 0.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private final List<ContactModel> contacts;
    private OnItemClickListener onItemClickListener;

    public ContactsAdapter(List<ContactModel> contacts) {
        this.contacts = contacts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 || !contacts.get(position).getIndex().equals(contacts.get(position - 1).getIndex()) ? 1 : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_adapter_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v);
            }
        });
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContactModel contact = contacts.get(position);
        holder.index.setVisibility(getItemViewType(position) == 1 ? View.VISIBLE : View.GONE);
        holder.index.setText(contact.getIndex());
        holder.name.setText(contact.getEm_name());
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView index, name;

        Holder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.contacts_index);
            name = itemView.findViewById(R.id.contacts_name);
        }
    }
}
