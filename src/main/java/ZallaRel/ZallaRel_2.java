package ZallaRel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone's runtime starts: it creates the game and shows it.
 */
public class ZallaRel_2 extends MIDlet
{
	private GameManager gameManager = null;
	
	protected void startApp()
	{
		// startApp runs again after each pause. The game is built and started only the first time,
		// and is shown again every time.
		if(gameManager == null)
		{
			gameManager = new GameManager();
			gameManager.Initial(this);
			gameManager.Start();
			gameManager.Run();
		}
		Display.getDisplay(this).setCurrent(gameManager);
	}
	
	protected void pauseApp()
	{
		gameManager.Pause(true);
	}
	
	protected void destroyApp(boolean unconditional)
	{
		gameManager.Stop();
	}
	
	// End the MIDlet.
	public void TerminateProgram()
	{
		// The runtime does not call destroyApp after notifyDestroyed, so the game is stopped here
		// first.
		destroyApp(true);
		notifyDestroyed();
	}
}
