/*
 * Entry screen offering login or account creation. onCreate loads three animations and plays them
 * on the logo and the two buttons. Each button then opens its screen with the TYPE extra set to
 * LOGIN or REGISTER.
 */
package com.vellavio.dietitian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LoginOptionActivity extends AppCompatActivity {
    Context context;
    /**
     * Intent extra key that other screens use to carry the LOGIN or REGISTER flag.
     */
    public static String TYPE="type";
    /**
     * LOGIN is 1 and REGISTER is 0, so screens reading TYPE with a default of 0 treat a missing
     * extra as REGISTER.
     */
    public static int LOGIN=1,REGISTER=0;

    //the views

    ImageView imageView;
    RelativeLayout relativeLayoutLogin,relativeLayoutCreateAccount;

    //animations
    Animation slideUpAnimation,leftToRight,rightToLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_option);

        context=this;

        imageView=findViewById(R.id.imageView);
        relativeLayoutLogin=findViewById(R.id.relativeLayoutLogin);
        relativeLayoutCreateAccount=findViewById(R.id.relativeLayoutCreateAccount);

        slideUpAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_top);
        leftToRight= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
        rightToLeft= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);


        //start the slide up animation
        startSlideUpAnimation();

        relativeLayoutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, LoginActivity.class);
                i.putExtra(TYPE,LOGIN);
                startActivity(i);
            }
        });

        relativeLayoutCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CreateAccountActivity.class);
                i.putExtra(TYPE,REGISTER);
                startActivity(i);
            }
        });
    }

    /**
     * Posts one runnable per view with delays of 0, 100 and 200 ms. Each runnable starts all three
     * animations, so they are started three times in a row.
     */
    public void startSlideUpAnimation(){

        int delayTime=100;

        View[] views={
                imageView,relativeLayoutLogin,relativeLayoutCreateAccount,

        };

        // The visibility changes run synchronously in this loop, so only the last iteration's else
        // branch lasts, and both buttons are VISIBLE before any animation runs.
        for(int i=0;i<views.length;i++){

            if(i==0){
                relativeLayoutLogin.setVisibility(View.GONE);
                relativeLayoutCreateAccount.setVisibility(View.GONE);
            }else{
                relativeLayoutLogin.setVisibility(View.VISIBLE);
                relativeLayoutCreateAccount.setVisibility(View.VISIBLE);
            }

            views[i].postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.startAnimation(slideUpAnimation);
                    relativeLayoutCreateAccount.startAnimation(rightToLeft);
                    relativeLayoutLogin.startAnimation(leftToRight);
                }
            },i*delayTime);

        }
    }
}
