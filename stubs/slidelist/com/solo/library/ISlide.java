// Replacement for the com.solo.library slide list (not served by any registry): a row that slides open to show its buttons.
package com.solo.library;

public interface ISlide {
    void slideOpen();

    void slideClose();
}
