/*
 * Tracks an object with a position, heading and speed. moveBall advances it along its heading
 * while the speed decays with elapsed time. Speeds are scaled by UNIT, one 150th of the width.
 */
package com.selvilio.basketballshoot;

import android.content.Context;
import android.graphics.BitmapFactory;

public class Basket
{
		/**
		 * Each instance takes the current value as its id and then increments it, so ids start at
		 * 1.
		 */
		private static int count = 1;

		private int mSpeedOriginal; // original speed

		private int id;

		public double mX = 0, mY = 0, mSpeed = 0;

		public long lastMoveTime;
		public long lastPossessedTime=0;
		public long lastStepTime = 0;
		private Context mContext;
		
		private int mHeading = 0;
		private boolean goDown = true; 
		private boolean goRight = true;
		public Ball lastPossessor=null;
		public Ball possessor=null;
		public int lastPossessingTeam;
		private BasketballView.BasketballThread mCathThread;
		
			private double UNIT;
		public Basket(Context context,int maxX,BasketballView.BasketballThread thread)
			{
			
			UNIT=maxX/150.0;
			mCathThread=thread;
			
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			this.id=count;
			count++;
			
			mContext=context;
			lastMoveTime = System.currentTimeMillis();
			}
			/**
			 * Keeps the unscaled value for getSpeed and stores the scaled one, truncated to an
			 * int, for movement.
			 */
			public void setSpeed(int speed){
				this.mSpeedOriginal=speed;
				this.mSpeed=(int)(speed*UNIT);
			}

				public void setHeading(int heading){
					this.mHeading=heading;
				}

				public int getSpeed(){

				return this.mSpeedOriginal;

				}

			public static int getCount(){

				return count;
			}

				 void setX(double x){this.mX=x;}

			
				public double getX(){

				return this.mX;

				}

				 void setY(double y){

				this.mY=y;

				}

			public double getY(){

				return this.mY;

				}
			

			public int getHeading(){

				return this.mHeading;

				}

			public int getID(){

				return this.id;

				}

			
			private int stepX=0;

			public void setStepX(int stepX){

				this.stepX=stepX;
			}

			private int stepY=0;

			public void setStepY(int stepY){

				this.stepY=stepY;

			}

			
		
		
		/**
		 * Speed drops by half of itself per second, and the distance uses the average speed. With
		 * mSpeed 100 over 0.1 s, the new speed is 95 and the distance is 9.75 along the heading's
		 * cosine and sine.
		 */
		public void moveBall() {

	
			
				long currentTime = System.currentTimeMillis();
				double seconds = (double)(currentTime - lastMoveTime) / 1000.0;


				double dec=0.5;
				double acc=mSpeed-dec*seconds*mSpeed;
				double speed= (mSpeed+acc)/2*seconds;

				double y=Math.sin(Math.toRadians(mHeading))*speed;

				double x=Math.cos(Math.toRadians(mHeading))*speed;

				
					mSpeed=acc;
					mX+=x;
					mY+=y;
				
				
				lastMoveTime = System.currentTimeMillis();


		}
			
	}
