/*
 * Two no-argument callbacks, ReleaseNotes and ReleaseNotesBack, that one implementer must both
 * provide.
 */
package com.melmevio.go.listener;

public interface ReleaseNoteListener {

    void ReleaseNotes();

    void ReleaseNotesBack();
}
