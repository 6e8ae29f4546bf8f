/*
 * Builds an error message from a formatted date and passes it to setError on the controller's a
 * member, then calls the controller's a method.
 */
package unnamed;

public final class DateErrorRunnable implements Runnable {
    public final long timeInMillis;
    public final com.google.android.material.datepicker.f controller;

    @Override
    public final void run() {
        Object[] args = new Object[1];
        String dateString = DateFormatter2.getDateString(this.timeInMillis);
        com.google.android.material.datepicker.f watcher = this.controller;
        // Char 160 is the non-breaking space, which keeps the date on one line.
        args[0] = dateString.replace(' ', (char) 160);
        watcher.a.setError(String.format(watcher.d, args));
        watcher.a();
    }

    public DateErrorRunnable(com.google.android.material.datepicker.f controller, long timeInMillis) {
        this.controller = controller;
        this.timeInMillis = timeInMillis;
    }

}
