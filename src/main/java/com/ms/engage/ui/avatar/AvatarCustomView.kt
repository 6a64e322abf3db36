package com.ms.engage.ui.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/** The generic avatar drawn when a user has no photo: a figure in a grey circle, with a ring and an online dot when asked. */
class AvatarCustomView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var isOnline = false
    private var isRingVisible = false

    /** Whether it can be tapped, shows the online dot (described by [onlineStatus]) and the ring. */
    fun initAvatarView(isSelectable: Boolean, isOnline: Boolean, onlineStatus: String, isRingVisible: Boolean) {
        isClickable = isSelectable
        this.isOnline = isOnline
        this.isRingVisible = isRingVisible
        contentDescription = onlineStatus
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) * 0.4f
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        paint.color = Color.rgb(189, 189, 189)
        canvas.drawCircle(cx, cy, radius, paint)
        canvas.save()
        canvas.clipPath(Path().apply { addCircle(cx, cy, radius, Path.Direction.CW) })
        paint.color = Color.WHITE
        canvas.drawCircle(cx, cy - radius * 0.25f, radius * 0.35f, paint)
        canvas.drawOval(RectF(cx - radius * 0.65f, cy + radius * 0.2f, cx + radius * 0.65f, cy + radius * 1.4f), paint)
        canvas.restore()
        if (isRingVisible) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = radius * 0.06f
            paint.color = Color.rgb(21, 101, 192)
            canvas.drawCircle(cx, cy, radius, paint)
        }
        if (isOnline) {
            paint.style = Paint.Style.FILL
            paint.color = Color.rgb(46, 125, 50)
            canvas.drawCircle(cx + radius * 0.7f, cy + radius * 0.7f, radius * 0.15f, paint)
        }
    }
}
