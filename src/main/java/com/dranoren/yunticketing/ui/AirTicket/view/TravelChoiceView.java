/*
 * A trip-entry row that shows the start and arrival city, dates, weekdays and return time, and
 * keeps the city codes, country codes and terminal names chosen for each end in fields beside
 * them. The tag given to the constructor is fixed for the view's life and only decides whether
 * ling_travel is shown. Callers fill the visible text through the set...Text methods and the extra
 * data through the plain setters. The exchange button swaps both ends together, and the city
 * fields open AirCityActivity with a number built from id plus a per-side offset.
 */
package com.dranoren.yunticketing.ui.AirTicket.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirCityActivity;

public class TravelChoiceView extends LinearLayout {

    private TextView start_city;
    private TextView arrive_city;

    private TextView start_date;
    private TextView start_week;
    private TextView return_date;
    private TextView arrive_week;

    private TextView   return_time;


    private ImageView  return_show;

    private ImageView deleteTrip;

    private ImageView city_exchang;

    private String   DepTerminalName;// 出发地址  机场

    private String   ArrTerminalName; //到达地址机场

    private String countryCodeStartCity;  //国家Code  出发地址

    private String   countryCodeArrivelCity; //国家Code  到达地址

    private String    startcityCode;  //出发城市Code

    private String    arrivelcityCode; //到达城市 Code


    private RelativeLayout retunrTripContainer;

    private View         lingTravel;

    /**
     * Set through the overridden setId and read at click time by both city listeners.
     */
    private int     id ;

    /**
     * Added to id to form the last argument passed to AirCityActivity.newInstance; with id 2 the
     * start field sends 557 and the arrival field 1113, and for any one id the two values differ
     * by 556.
     */
    private  int  startcityIdRecord  = 555;
    private  int   arrivelCityIdRecord   = 1111;

    private final   int  tag ;


    public TravelChoiceView(Context context , int  tag) {
        super(context);
        // Must be assigned before initView, since initView chooses the ling_travel visibility from
        // it: 1 hides it, any other value shows it.
        this.tag   = tag;
        initView(context);
    }

    public TextView getStart_date() {
        return start_date;
    }

    /**
     * Replaces the held reference, so later date setters and getters act on the new TextView
     * instead of the inflated one.
     */
    public void setStart_date(TextView start_date) {
        this.start_date = start_date;
    }

    public TextView getReturn_date() {
        return return_date;
    }

    public void setReturn_date(TextView return_date) {
        this.return_date = return_date;
    }

    public String getDepTerminalName() {
        return DepTerminalName;
    }

    public void setDepTerminalName(String depTerminalName) {
        DepTerminalName = depTerminalName;
    }

    public String getArrTerminalName() {
        return ArrTerminalName;
    }

    public void setArrTerminalName(String arrTerminalName) {
        ArrTerminalName = arrTerminalName;
    }

    public String getCountryCodeStartCity() {
        return countryCodeStartCity;
    }

    public void setCountryCodeStartCity(String countryCodeStartCity) {
        this.countryCodeStartCity = countryCodeStartCity;
    }

    public String getCountryCodeArrivelCity() {
        return countryCodeArrivelCity;
    }

    public void setCountryCodeArrivelCity(String countryCodeArrivelCity) {
        this.countryCodeArrivelCity = countryCodeArrivelCity;
    }

    public String getStartcityCode() {
        return startcityCode;
    }

    public void setStartcityCode(String startcityCode) {
        this.startcityCode = startcityCode;
    }

    public String getArrivelcityCode() {
        return arrivelcityCode;
    }

    public void setArrivelcityCode(String arrivelcityCode) {
        this.arrivelcityCode = arrivelcityCode;
    }

    /**
     * Overrides View.setId and stores the value in the field id; the click listeners read id only
     * when clicked, so calling this after registering them still changes the number they send.
     */
    public  void   setId(int   id){

        this.id   = id;
    }

    public  int  getId(){

        return id;
    }

    public void initView(Context context) {

        // Inflating with this as root adds the layout as children, so the lookups below resolve
        // against this view.
        LayoutInflater.from(context).inflate(R.layout.view_plan_ticket_user_checke, this);
        lingTravel   = findViewById(R.id.ling_travel);
        start_city = findViewById(R.id.activity_plan_ticket_list_start_city);
        arrive_city = findViewById(R.id.activity_plan_ticket_list_arrive_city);
        start_date = findViewById(R.id.start_plan_ticket_stardate);
        start_week = findViewById(R.id.start_plan_ticket_startweek);
        return_date = findViewById(R.id.back_plan_ticket_stardate);
        arrive_week = findViewById(R.id.back_plan_ticket_startweek);
        return_time = findViewById(R.id.return_time);

        city_exchang  = findViewById(R.id.imageView_city_exchange);
        retunrTripContainer  = findViewById(R.id.return_trip_container);
        return_show   =  findViewById(R.id.return_show_iv);
        deleteTrip   = findViewById(R.id.view_plan_ticket_user_check_delete);
        if(tag == 1){

            lingTravel.setVisibility(View.GONE);
        }else{

            lingTravel.setVisibility(View.VISIBLE);
        }
    }

    public void goneReturnTripTime(){
        // GONE takes the return-trip container out of the layout as well as hiding it, so the row
        // shrinks; visibleReturnTripTime brings it back.
        retunrTripContainer.setVisibility(GONE);
    }


    public void visibleReturnTripTime(){
        retunrTripContainer.setVisibility(VISIBLE);
    }

    public void visibleReturntimeTime(){

        return_time.setVisibility(VISIBLE);
    }

    public void setStartCityTextClickListener(final Activity activity, final   boolean  domesticOrInternational){

        start_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The literal placeholder 选择城市 means no city has been picked yet, so an empty
                // string is sent instead of the label; otherwise the trimmed current name is sent.
                if("选择城市".equals(getstartcityText())){

                    AirCityActivity.newInstance(activity,"",domesticOrInternational,id+startcityIdRecord);
                }else{

                    AirCityActivity.newInstance(activity,getstartcityText(),domesticOrInternational,id+startcityIdRecord);
                }

            }
        });
    }

    public void setArriveCityTextClickListener(final Activity activity, final  boolean domesticOrInternational){

        arrive_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same placeholder rule as the start field, but using arrivelCityIdRecord, so for
                // the same id the arrival choice is sent with a different number.
                if("选择城市".equals(getarrivecityText())){

                    AirCityActivity.newInstance(activity,"",domesticOrInternational,id+arrivelCityIdRecord);
                }else{
                    AirCityActivity.newInstance(activity,getarrivecityText(), domesticOrInternational,id+arrivelCityIdRecord);
                }

            }
        });
    }


    public  void  deleteTripShow(OnClickListener listener){


        deleteTrip.setOnClickListener(listener);
    }


    public   void  setCityExChangeListener(){


        city_exchang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //两个城市交互

                String  readyCityName  =  getstartcityText();
                // Four pairs are swapped, each through a temporary: the shown names, the city
                // codes, the terminal names and the country codes. Dates and weekdays stay put.
                // Example: start A with code a and arrival B with code b become start B with code
                // b and arrival A with code a.
                start_city.setText(getarrivecityText());
                arrive_city.setText(readyCityName);

                 //两个城市的编码交互
                 String  readyCityCode  = getStartcityCode();
                 setStartcityCode(getArrivelcityCode());
                 setArrivelcityCode(readyCityCode);

                 //机场名交互

                 //首先得到本身的机场名

                 String   readyDepTerminalName     =    getDepTerminalName();

                 // This view never displays the terminal names, but swapping them here keeps them
                 // matched to the cities that were just exchanged.
                 setDepTerminalName(getArrTerminalName());
                 setArrTerminalName(readyDepTerminalName);

                 //国家代码 需要交换

                String   readyContryCodeStartCity  =  getCountryCodeStartCity();

                setCountryCodeStartCity(getCountryCodeArrivelCity());
                setCountryCodeArrivelCity(readyContryCodeStartCity);
            }
        });
    }

    public   void  setstartcityText(String  title){

        start_city.setText(title);
    }

    public   void  setarrivecityText(String  title){

        arrive_city.setText(title);
    }
    public   void  setarrivecityTextColor(int color){

        // Expects a color resource id rather than a color value; the id is resolved through
        // getResources before it is applied.
        arrive_city.setTextColor(getResources().getColor(color));
    }

    public   void  setstartdateText(String  title){

        start_date.setText(title);
    }

    public   void  setstartweekText(String  title){

        start_week.setText(title);
    }

    public   void  setreturndateText(String  title){

        return_date.setText(title);
    }

    public   void  setarriveweekText(String  title){

        arrive_week.setText(title);
    }

    public   void  setreturntimeText(String  title){

        return_time.setText(title);
    }


    public   void  setreturntimebackground(){

        // Shows the return_show image in place of the return_time text; visibleReturntimeTime
        // makes the text visible again but leaves the image as it is.
        return_show.setVisibility(VISIBLE);
        return_time.setVisibility(GONE);
    }


    public   void  setDeleteShow(){

        deleteTrip.setVisibility(VISIBLE);
    }

    public   String  getstartcityText(){

        // Trimmed, so the placeholder comparison in the start listener still matches when the
        // label has spaces around it.
        return  start_city.getText().toString().trim();
    }

    public   String     getarrivecityText(){

        return  arrive_city.getText().toString().trim();
    }

    public  String   getStartdateText(){

        return  start_date.getText().toString().trim();
    }


    public   String    getStartweekText(){

        return  start_week.getText().toString().trim();
    }

    public   String  getreturndateText(){

        return  return_date.getText().toString().trim();
    }


    public    String  getarriveweekText(){

        return  arrive_week.getText().toString().trim();
    }



    public    String   getreturntimeText(){

        return   return_time.getText().toString().trim();
    }


}
