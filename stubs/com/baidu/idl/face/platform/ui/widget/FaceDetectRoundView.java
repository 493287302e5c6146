// Stand-in for the face SDK (com.baidu.idl.face.platform), which no registry serves: the view that
// frames the face, painting COLOR_BG around a circle.
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class FaceDetectRoundView extends View {
    public static final int COLOR_BG_DEFAULT = Color.WHITE;
    public static int COLOR_BG = COLOR_BG_DEFAULT;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public FaceDetectRoundView(Context context) {
        super(context);
        // Where the camera's picture would show.
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.INVERSE_WINDING);
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) * 0.4f, Path.Direction.CW);
        paint.setColor(COLOR_BG);
        canvas.drawPath(path, paint);
    }
}
