/*
 * Custom dialog with a title, a message and confirm/cancel buttons, built from alert_layout when
 * the dialog is first created. The strings passed to the constructor are stored, and init applies
 * them. The title and the button labels replace the layout's defaults only when they are non-null
 * and non-empty, while the content is always set. The window is 75% of the screen width, with its
 * height wrapping the content. Button presses go to the ClickListenerInterface given through
 * setClicklistener, which must be set before either button is tapped.
 */
package com.weldetra.www.master.myactivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.weldetra.www.master.R;

/**
 * 自定义Dialog
 */
public class MyAlertDialog extends Dialog
{

    private Context context;
    private String content;
    private String title;
    private String confirmContent;
    private String cacelButtonText;
    private ClickListenerInterface clickListenerInterface;
    public interface ClickListenerInterface
    {
        public void doConfirm();

        public void doCancel();
    }

    /**
     * Nothing is inflated here. The values are only stored, and init reads them later in onCreate.
     */
    public MyAlertDialog(Context context,String title,String content,String confirmContent,String cacelButtonText)
    {
        super(context,R.style.dialog_change_card);
        this.context=context;
        this.title=title;
        this.content=content;
        this.confirmContent=confirmContent;
        this.cacelButtonText=cacelButtonText;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init()
    {
        View view= LayoutInflater.from(context).inflate(R.layout.alert_layout,null);
        setContentView(view);
        // These local views shadow the string fields, so the fields are reached through this.
        TextView title= (TextView) view.findViewById(R.id.dialog_title);
        TextView content= (TextView) view.findViewById(R.id.dialog_content);
        Button sureButton= (Button) view.findViewById(R.id.but_sure);
        Button cacelButton= (Button) view.findViewById(R.id.but_cancal);

        if(this.title!=null&&!this.title.isEmpty())
        {
            title.setText(this.title);
        }
        // The content is set even when it is null or empty, unlike the title and button labels,
        // which keep the layout text in that case.
        content.setText(this.content);
        if(this.confirmContent!=null&&!this.confirmContent.isEmpty())
        {
            sureButton.setText(this.confirmContent);
        }
        if(this.cacelButtonText!=null&&!this.cacelButtonText.isEmpty())
        {
            cacelButton.setText(this.cacelButtonText);
        }
        sureButton.setOnClickListener(new clickListener());
        cacelButton.setOnClickListener(new clickListener());

        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives a dialog 810 px wide.
        double t=metrics.widthPixels*0.75;
        params.width=(int)t;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface)
    {
        this.clickListenerInterface=clickListenerInterface;
    }

    /**
     * A single listener class serves both buttons and picks the callback by the id of the view
     * that was clicked.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id)
            {
                case R.id.but_sure:
                    // clickListenerInterface is read at click time, so setClicklistener must be
                    // called before a button is pressed.
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.but_cancal:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

}
