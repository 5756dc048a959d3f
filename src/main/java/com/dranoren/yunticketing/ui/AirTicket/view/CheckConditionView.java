/*
 * Inflates the view_checkcondition layout into itself and keeps references to its text fields, a
 * check box and a list view. The private setters attach click or checked-change listeners straight
 * onto those child views, so they work only after initView has filled the references.
 */
package com.dranoren.yunticketing.ui.AirTicket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;

public class CheckConditionView extends LinearLayout {

    private TextView airport;
    private TextView starttime;
    private TextView arriveltime;
    private TextView cabin;
    private TextView flymodel;
    private TextView flycompany;

    private ListView condionContainer;

    private CheckBox Unlimited;

    /**
     * Only this constructor exists, so the view has to be created in code; inflating it from XML
     * would need a constructor that takes an AttributeSet.
     */
    public CheckConditionView(Context context) {
        super(context);
        initView(context);
    }



    private void initView(Context context) {

        // Passing this as the root attaches the inflated layout as children, which is why the
        // findViewById calls below can look the views up on this view.
        LayoutInflater.from(context).inflate(R.layout.view_checkcondition, this);
        starttime =findViewById(R.id.view_checkcondition_starttime);
        arriveltime =findViewById(R.id.view_checkcondition_arriveltime);
        cabin =findViewById(R.id.view_checkcondition_carbin);
        flymodel =findViewById(R.id.view_checkcondition_flymodel);
        flycompany =findViewById(R.id.view_checkcondition_plan_company);
        Unlimited =findViewById(R.id.view_checkcondition_CB);
        condionContainer =findViewById(R.id.view_checkcondition_LV);


    }


    private void setStarttimeClickListener(OnClickListener listener){

        starttime.setOnClickListener(listener);
    }

    private void setArriveltimeClickListener(OnClickListener listener){

        arriveltime.setOnClickListener(listener);
    }

    private void setCabinClickListener(OnClickListener listener){

        cabin.setOnClickListener(listener);
    }

    private void setFlymodelClickListener(OnClickListener listener){

        flymodel.setOnClickListener(listener);
    }

    private void setFlyCompanyClickListener(OnClickListener listener){

        flycompany.setOnClickListener(listener);
    }


    private void setAirportClickListener(OnClickListener listener){

        airport.setOnClickListener(listener);
    }

    /**
     * Fires on changes to the check box's checked state rather than on clicks; the listener
     * receives the new state as a boolean.
     */
    private void setunlimitedClickListener( CompoundButton.OnCheckedChangeListener listener){


        Unlimited.setOnCheckedChangeListener(listener);
    }


}
