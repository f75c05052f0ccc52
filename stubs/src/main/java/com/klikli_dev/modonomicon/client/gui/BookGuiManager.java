// Stand-in for Modonomicon's BookGuiManager: opens book screens on the client; here it records the address last opened.
package com.klikli_dev.modonomicon.client.gui;

import com.klikli_dev.modonomicon.client.gui.book.BookAddress;

public class BookGuiManager {
    private static final BookGuiManager INSTANCE = new BookGuiManager();
    private BookAddress opened;

    public static BookGuiManager get() { return INSTANCE; }

    public void openBook(BookAddress address) { opened = address; }

    /** The address of the book last opened, or null. */
    public BookAddress openedBook() { return opened; }
}
