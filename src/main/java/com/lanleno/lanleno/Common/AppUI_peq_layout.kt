/*
 * Holds the pixel geometry for a row laid out as a header strip over a content strip, with inset,
 * spacing and five horizontally chained frames. The first frame has a fixed narrow width, and each
 * later frame starts one margin to the right of the previous frame's right edge. Frames two to
 * five share a width computed from the screen width, so together they fill the remaining row. The
 * frame getters and `contentObjW` recompute on every access, so they follow changes to
 * `AppUI.screenW` and `contentObjH`.
 */
package com.lanleno.lanleno.Common

object AppUI_peq_layout {

    val margin: Int = AppUI.dpToPixel(10.0f)

    val headerH: Int = AppUI.dpToPixel((40.0f / 2.0f))

    val contentH: Int = AppUI.dpToPixel((60.89f / 2.0f))

    val contentInset: AppEdgeInset = AppEdgeInset(
        AppUI.dpToPixel(5.0f),
        AppUI.dpToPixel(15.0f),
        AppUI.dpToPixel(5.0f),
        AppUI.dpToPixel(15.0f)
    )

    /**
     * Evaluated once when the object initialises, so it keeps the inner content height unless
     * reassigned; the frame getters read whatever value it holds at the time.
     */
    var contentObjH: Int = this.contentH - (this.contentInset.top + this.contentInset.bottom)

    /**
     * Splits the space right of the first frame into four equal widths: screen width minus (first
     * frame's right edge plus one margin), minus the right inset and the three gaps between the
     * four frames. For example, with screenW 1000, obj1 ending at 60, margin 30 and right inset
     * 45, (1000 - (90 + 45 + 90)) / 4 = 193.
     */
    val contentObjW: Int
        get() {
            val x = AppUI.screenW
            val x2 = this.obj1.x + this.obj1.width + this.margin
            val x3 = this.contentInset.right + (this.margin * 3)
            return (x - (x2 + x3)) / 4
        }

    val obj1: AppFrame
        get() {
            return AppFrame(
                this.contentInset.left,
                this.contentInset.top,
                AppUI.dpToPixel(16.0f),
                this.contentObjH
            )
        }

    val obj2: AppFrame
        get() {
            return AppFrame(
                this.obj1.x + this.obj1.width + this.margin,
                this.contentInset.top,
                this.contentObjW,
                this.contentObjH
            )
        }

    val obj3: AppFrame
        get() {
            return AppFrame(
                this.obj2.x + this.obj2.width + this.margin,
                this.contentInset.top,
                this.contentObjW,
                this.contentObjH
            )
        }

    val obj4: AppFrame
        get() {
            return AppFrame(
                this.obj3.x + this.obj3.width + this.margin,
                this.contentInset.top,
                this.contentObjW,
                this.contentObjH
            )
        }

    val obj5: AppFrame
        get() {
            return AppFrame(
                this.obj4.x + this.obj4.width + this.margin,
                this.contentInset.top,
                this.contentObjW,
                this.contentObjH
            )
        }
}
