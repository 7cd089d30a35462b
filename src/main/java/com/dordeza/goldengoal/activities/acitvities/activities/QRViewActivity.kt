package com.dordeza.goldengoal.activities.acitvities.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle

import com.dordeza.goldengoal.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import kotlinx.android.synthetic.main.activity_qr_view.*

/**
 * Shows the payment string as a QR code to scan with the payment app.
 */
class QRViewActivity : BaseActivity() {

    companion object {
        private const val KEY_DATA = "data"

        // sign is not shown; the QR code carries the payment data only.
        fun newIntent(context: Context, data: String, sign: String): Intent {
            return Intent(context, QRViewActivity::class.java).putExtra(KEY_DATA, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_view)
        val matrix = QRCodeWriter().encode(intent.getStringExtra(KEY_DATA), BarcodeFormat.QR_CODE, 512, 512)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        ivQR.setImageBitmap(bitmap)
    }
}
