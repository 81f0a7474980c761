/*
 * Two no-argument callbacks, SquareReport and alertDialog, that one implementer must both provide.
 */
package com.melmevio.go.listener;

public interface ReportSquareListener {

    void SquareReport();
    void alertDialog();
}
