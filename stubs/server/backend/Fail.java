// Stand-in of the app's backend: a refused request, answered as {"code":0,"message":...}.
package backend;

public class Fail extends RuntimeException {
    public Fail(String message) {
        super(message);
    }
}
