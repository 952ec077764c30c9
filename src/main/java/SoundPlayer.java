import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a short sound file (a class-path resource when in the jar) once, in the background.
 * A machine without a sound device simply stays quiet.
 */
public class SoundPlayer {

	String file;
	boolean jar;
	
	
	
	
		public SoundPlayer(String file, boolean jar){
			this.file = file;
			this.jar = jar;
		}
		
		
		
		
		void play(){
			try{
				AudioInputStream in;
				if(jar)
					in = AudioSystem.getAudioInputStream(getClass().getResource(file));
				else
					in = AudioSystem.getAudioInputStream(new File(file));
				
				final Clip clip = AudioSystem.getClip();
				clip.addLineListener(new LineListener(){
					public void update(LineEvent e){
						if(e.getType() == LineEvent.Type.STOP)
							clip.close();
					}
				});
				clip.open(in);
				clip.start();
			}catch(Exception e){
				System.out.println("unable to play " + file + ": " + e);
			}
		}
}
