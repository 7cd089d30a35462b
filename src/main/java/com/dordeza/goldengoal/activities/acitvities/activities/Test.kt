/*
 * Reads two numbers from text fields on a button press, then shows and logs four values: win_count
 * as a percentage of total_QA, total_QA as a percentage of 1000, and the sum and product of those
 * two.
 */
package com.dordeza.goldengoal.activities.acitvities.activities

import android.os.Bundle
import android.util.Log

import com.dordeza.goldengoal.R

import kotlinx.android.synthetic.main.testgg.*

class Test : BaseActivity() {
    var total_QA = 0f;
    var win_count = 0f;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.testgg)
        button2.setOnClickListener {
          // An empty or non-numeric field leaves the results as they are.
          win_count  = etFirst.text.toString().toFloatOrNull() ?: return@setOnClickListener
          total_QA= etSecond.text.toString().toFloatOrNull() ?: return@setOnClickListener

            // For 250 and 500: 250/500*100 = 50.0, 500/1000*100 = 50.0, sum 100.0, product 2500.0;
            // a total_QA of 0 gives Infinity or NaN rather than an exception, since the math is
            // Float.
            var percentage = ((win_count/total_QA)*100).toDouble()
            var win_rate=((total_QA/1000)*100).toDouble()
              var sum = percentage+win_rate
            var product = percentage *win_rate



            tvPercentage.text=("${percentage}%   ${win_rate}")
            result.text= ("result + ${sum}")
            textView7.text="result *${product}"
            Log.d("percetnage","${percentage}%   ${win_rate}")
            Log.d("percetnage","result + ${sum}")
            Log.d("percetnage","result *${product}")

        }
    }
}
