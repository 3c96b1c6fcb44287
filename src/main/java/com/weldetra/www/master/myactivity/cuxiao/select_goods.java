/*
 * Shows a list of goods so the user can pick one, and returns the pick to the calling screen as an
 * activity result. onCreate inflates the layout, then setview wires each view. The search box
 * filters the adapter's list on every edit. The side bar scrolls the list to a letter's section.
 * Tapping a row returns that row's goods. The back view closes the screen without setting a
 * result. The adapter is the state these listeners share, and setview assigns it.
 */
package com.weldetra.www.master.myactivity.cuxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.myAdapter.cuxiao_all_goods_list_adapter;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;

import java.util.ArrayList;
import java.util.List;

public class select_goods extends Base_activity implements View.OnClickListener{
    LinearLayout black;
    ListView mlistview;
    EditText goods_ss;
    /**
     * Starts with a null list; searching narrows its contents and restores them through change().
     */
    cuxiao_all_goods_list_adapter adapter;
    SideBar  bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cuxiao_select_goods_layout);
        setview();

    }


    private void setview() {
        black       =  findViewById(R.id.black);
        black.setOnClickListener(this);
        goods_ss                =   findViewById(R.id.goods_ss);
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed, so text made only of spaces counts as empty and shows the full list
                // again.
                String str = goods_ss.getText().toString().trim();
                if (str!=null && str.length()>0){
                    if (adapter!=null){
                        // keep goods whose code or name contains the search text
                        List<Goods2PDA> goods2PDAS = new ArrayList<>();
                        // Matches come from the full list, restored first through change(null),
                        // and replace it through change(). The match is case-sensitive. Goods with a null
                        // code or name are skipped on that field only.
                        adapter.change(null);
                        for (int i=0;i<adapter.getList().size();i++){
                            // Example: searching ab keeps a good coded XAB1 and named abc because
                            // its name matches, even though the code holds only uppercase AB.
                            boolean b1 = adapter.getList().get(i).getCcode()!=null && adapter.getList().get(i).getCcode().contains(str);
                            boolean b2 = adapter.getList().get(i).getCname()!=null && adapter.getList().get(i).getCname().contains(str);
                            if (b1 || b2){
                                goods2PDAS.add(adapter.getList().get(i));
                            }
                        }

                        adapter.change(goods2PDAS);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                   // Reached with an empty search, including the one left after focus is lost, and
                   // puts the full list back.
                   adapter.change(null);
                   adapter.notifyDataSetChanged();
                }
            }
        });
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // Setting empty text fires afterTextChanged, so leaving the box also clears
                    // the filter.
                    goods_ss.setText("");
                }
            }
        });
        mlistview               =   findViewById(R.id.mlistview);
        adapter                 =   new cuxiao_all_goods_list_adapter(this,null);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the parent rather than a stored list, so the object matches the row
                // shown in the current filtered list.
                Goods2PDA goods = (Goods2PDA) parent.getItemAtPosition(position);

                Intent intent = new Intent();
                // Putting an object extra needs Goods2PDA to be Serializable or Parcelable, and
                // the caller reads it under the key goods.
                intent.putExtra("goods",goods);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        bar                     =   findViewById(R.id.bar);
        TextView zm             =   findViewById(R.id.zm_dialog);
        bar.setTextView(zm);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s);
                // A position of -1 means the adapter has no section for the touched letter, so the
                // list does not move.
                if (position!=-1){
                    mlistview.setSelection(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                // No result is set on this path, so the caller gets RESULT_CANCELED with no goods
                // extra.
                this.finish();
                break;
        }
    }
}
