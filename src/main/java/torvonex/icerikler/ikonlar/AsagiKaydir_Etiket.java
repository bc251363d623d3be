/*
 * An image view that shows a drawable whose resource id comes from hazarbozkurt and tints it with
 * a color that hazarbozkurt also supplies. When a hazarbozkurt flag is on, it swaps in a bitmap
 * read from external storage. Each constructor calls init before initOzelSimgeKullan, so a loaded
 * bitmap replaces the resource icon.
 */
package torvonex.icerikler.ikonlar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.miriza.WaImageView;
import com.miriza.yo.yo;

import torvonex.hazarbozkurt;

public class AsagiKaydir_Etiket extends WaImageView {

    public AsagiKaydir_Etiket(Context context) {
        super(context);
        init();
        initOzelSimgeKullan(context);
    }

    public AsagiKaydir_Etiket(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initOzelSimgeKullan(context);
    }

    public AsagiKaydir_Etiket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initOzelSimgeKullan(context);
    }

    private void init() {

            // The default id is looked up by name, and hazarbozkurt returns the id that is
            // actually displayed.
            int ikondegistir = hazarbozkurt.aero_ikondegistir_asagikaydir_etiket(yo.getID("group_catchup_scroll", "drawable"));
            setImageResource(ikondegistir);

        setColorFilter(hazarbozkurt.aero_asagikaydir_etiket_renk(), PorterDuff.Mode.SRC_ATOP);
        }

    // Replaces the icon with a user-supplied image from external storage when enabled
    private void initOzelSimgeKullan(Context context) {
        if (hazarbozkurt.AeroOzelSimgeKullan_AsagiKaydirEtiket()) {
            String dosyayolu = Dosya.getExternalStorageDir().concat("/WhatsApp/Aero/Icons/Aero_4.png");
            // Decoding is bounded by 1024 by 1024. A null result, such as from a missing file,
            // keeps the resource icon.
            Bitmap bitmap = Dosya.decodeSampleBitmapFromPath(dosyayolu, 1024, 1024);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        }
    }
    }
