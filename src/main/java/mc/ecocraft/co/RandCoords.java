package mc.ecocraft.co;

/**
 * Picks a random x,z on a grid of 4-block steps. rand(0,158) gives 0..158, so each axis is -516 +
 * 4*k, from -516 (k=0) to 116 (k=158).
 */
public class RandCoords {
	
	//current final coords generated, follows this format: x,z
	private static int[] finalCoords = new int[2];
	
	/**
	 * Every new instance overwrites the shared static finalCoords that coords() returns.
	 */
	public RandCoords()
	{
		int randX = 0;
		int randZ = 0;
		
			//set the x location
			randX = -516 + (4 * (rand(0,158)));
			//set the z location
			randZ = -516 + (4 * (rand(0, 158)));
		
		//set the final coords of the random location
		finalCoords = getCoords(randX,randZ);
	}
	
	private int[] getCoords (int x, int z) 
	{
		
		int[] coords = new int[2];
		
		coords[0] = x;
		coords[1] = z;

		
		//return the proper coords
		return coords;
	}
	
	//returns the current set of coordinates generated, follows this format: x,z
	public static int[] coords()
	{
		
		// Returns the array stored by the most recent constructor call.
		return finalCoords;
	}
	
	//gets a random number between low and high (including low and high as possible values)
	private static int rand(int low, int high)
	{
		//produce a random number
		int result = (int) (low + Math.random() * (high - low + 1));
		//return the result
		return result;
	}

}
