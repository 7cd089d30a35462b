/*
 * Pulls decimal numbers out of a sample text with a regex and prints them; for this text it prints
 * 10385.29 and then 2.333.
 */
package com.dordeza.goldengoal.activities.acitvities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestDoubleValue {

    private static int position = 0;

    public static void main(String[] args) {

        String instrumentName = "To be above 10385.29 at 2.333GG";
        Pattern p = Pattern.compile("\\d+\\.\\d+");
        Matcher m = p.matcher(instrumentName);

        while (m.find()) {
            // position only rises once, so every match after the first prints as Number2.
            if(position ==0){
                System.out.println("Number1: "+m.group(0));
                position++;
            }else if(position == 1){
                System.out.println("Number2: "+m.group(0));
            }
        }


    }
}
